/*
 * Shows a result screen whose top-bar title and message come from the "title" and "message" extras
 * that intent() places on the launching Intent. Its single button opens MainActivity and closes
 * this screen.
 */
package com.lzy.umale.ui.success

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivitySuccessBinding
import com.lzy.umale.ui.main.MainActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class SuccessActivity : BaseActivity<ActivitySuccessBinding>() {
    companion object {
        /**
         * Callers should build the launch Intent here so the extra keys match the ones initView
         * reads.
         */
        fun intent(context: Context, title: String, message: String): Intent {
            return Intent(context, SuccessActivity::class.java)
                .putExtra("title", title)
                .putExtra("message", message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // A missing extra shows as an empty string rather than null.
        binding.topBar.setTitle(intent.getStringExtra("title") ?: "")
        binding.tvMessage.text = intent.getStringExtra("message") ?: ""
        binding.btnGoHome.setOnClickListener {
            startActivity(MainActivity.intent(this))
            // Finishing here takes this screen off the back stack once the main screen opens.
            finish()
        }
    }
}
