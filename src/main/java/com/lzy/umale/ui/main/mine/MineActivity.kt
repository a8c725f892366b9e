/*
 * Shows the mine screen by itself by reusing the main layout binding, hiding its pager and bottom
 * bar, and placing a new MineFragment in the content container; callers open it through the
 * companion's intent.
 */
package com.lzy.umale.ui.main.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityMainBinding
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class MineActivity : BaseActivity<ActivityMainBinding>() {
    companion object {
        fun intent(context: Context) = Intent(context, MineActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        // Both are hidden so only the fragment placed in the content container is visible.
        binding.viewPager.visibility = View.GONE
        binding.bottomBar.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, MineFragment.instance())
            .commit()
    }
}
