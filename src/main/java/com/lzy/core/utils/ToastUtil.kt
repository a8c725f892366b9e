/*
 * Shows short or long toasts with the application context from any thread, moving to the main
 * thread when called from another one.
 */
package com.lzy.core.utils

import android.widget.Toast
import com.lzy.core.Core

enum class ToastUtil {
    INSTANCE;

    fun toastShort(msg: String) {
        toast(msg, Toast.LENGTH_SHORT)
    }

    fun toastLong(msg: String) {
        toast(msg, Toast.LENGTH_LONG)
    }

    private fun toast(msg: String, length: Int) {
        if (TaskExecutor.getInstance().isMainThread) {
            Toast.makeText(Core.app, msg, length).show()
        } else {
            // Toast needs the main thread's looper.
            TaskExecutor.getInstance().postToMainThread {
                Toast.makeText(Core.app, msg, length).show()
            }
        }
    }
}
