package com.lzy.umale.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * 给Toolbar的父容器使用，处理有沉浸式状态栏时Toolbar高度会被拉伸，需要对Toolbar进行填充，使得Toolbar内容位置正常
 */
class FitStatusBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Whether the status bar height has been added already.
     */
    private var fitted = false

    /**
     * The first attach adds the status bar height to both the top padding and the height; a view
     * that is detached and reattached keeps the size it has.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.t("FitStatusBarLayout").d("onAttachedToWindow")
        if (fitted) return
        fitted = true
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(context)
        setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom)
        // This assumes a fixed height in layoutParams. Adding to WRAP_CONTENT or MATCH_PARENT
        // (negative constants) would give a wrong size.
        layoutParams.height += statusBarHeight
    }
}
