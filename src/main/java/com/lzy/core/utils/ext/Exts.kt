/*
 * Extensions exposed to Java as CoreExts. The toast helpers forward to ToastUtil. The dp/px
 * conversions use the display density and round to nearest, so 10dp at density 2.75 gives 28.
 */
@file:JvmName("CoreExts")

package com.lzy.core.utils.ext

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.lzy.core.utils.ToastUtil
import kotlin.math.roundToInt

/** 短 Toast：在任意线程调用 */
fun String.toastShort() = ToastUtil.INSTANCE.toastShort(this)

@JvmName("toastShortMessage")
fun Any.toastShort(msg: String) = ToastUtil.INSTANCE.toastShort(msg)

fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()

fun View.dp2px(dp: Float): Int = context.dp2px(dp)

fun Fragment.dp2px(dp: Float): Int = requireContext().dp2px(dp)

fun Context.px2dp(px: Int): Int = (px / resources.displayMetrics.density).roundToInt()
