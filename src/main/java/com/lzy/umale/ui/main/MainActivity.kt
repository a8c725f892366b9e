package com.lzy.umale.ui.main

import android.content.Context
import android.content.Intent
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityMainBinding

/**
 * 主界面
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    companion object {
        fun intent(context: Context) = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
