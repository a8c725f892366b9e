/*
 * Ready-made error screen that shows the crash layout, restarts the app from one button and shares
 * the report as plain text from the other.
 */
package com.lzy.core.utils.crashhandler

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.lzy.core.R

class DefaultErrorActivity : CustomErrorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_default_error)

        // Read once in onCreate and captured by the send button's listener.
        val crashInfo = crashInfo

        setTitle("错误反馈")
        findViewById<Button>(R.id.btnRestart).setOnClickListener { restart() }
        findViewById<Button>(R.id.btnSend).setOnClickListener { sendCrashInfo(crashInfo) }
    }

    /**
     * 发送异常信息
     *
     * @param crashInfo 信息
     */
    private fun sendCrashInfo(crashInfo: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "信息")
        intent.putExtra(Intent.EXTRA_TEXT, crashInfo)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The chooser lets the user pick any app that accepts a plain-text ACTION_SEND, such as a
        // mail app.
        startActivity(Intent.createChooser(intent, "崩溃报告"))
    }

}
