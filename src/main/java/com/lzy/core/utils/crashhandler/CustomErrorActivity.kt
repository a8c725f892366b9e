/*
 * Base for the error screen. It reads the crash report passed under CrashHandler.TAG, with a
 * fallback message, and restarts the app by starting its launch intent and killing the current
 * process.
 */
package com.lzy.core.utils.crashhandler

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import kotlin.system.exitProcess

abstract class CustomErrorActivity : AppCompatActivity() {

    /**
     * 获取异常信息
     **/
    protected val crashInfo: String
        get() {
            return intent.getStringExtra(CrashHandler.TAG) ?: "没有捕获到异常信息"
        }

    /**
     * 重新启动应用并结束当前进程
     */
    protected fun restart() {
        val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
        // Without a launch intent nothing happens, and the process keeps running.
        if (null == intent) return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(10)
    }
}
