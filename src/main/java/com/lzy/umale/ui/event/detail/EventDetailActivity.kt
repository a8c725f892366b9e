/*
 * Shows one event's details. The activity reads an event id from its launching intent, asks the
 * view model to load it, and fills text fields, an image banner and a row of tabs when the result
 * arrives. Observers are registered before the load request, so the loading flag and the result
 * are both caught. Tabs and pager pages are added in the same order, so a tab's index equals its
 * page index.
 */
package com.lzy.umale.ui.event.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityEventDetailBinding
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.view.adapter.SimpleImageUrlAdapter
import com.lzy.umale.view.adapter.ViewPagerFragmentAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventDetailActivity : BaseActivity<ActivityEventDetailBinding>() {
    companion object {
        /**
         * Builds the launch intent. The id is read back under the same "eventId" key in bind,
         * where -1 marks a missing id.
         */
        fun intent(context: Context, eventId: Int): Intent {
            return Intent(context, EventDetailActivity::class.java).putExtra("eventId",eventId)
        }
    }

    private val viewModel: EventDetailViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bind()

    }

    private fun bind() {
        // True shows the base activity's loading indicator and false hides it.
        viewModel.loading.observe(this@EventDetailActivity) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        viewModel.eventResult.observe(this@EventDetailActivity) {
            binding.tvName.text = it.event.title
            binding.tvMain.text = it.event.mainTypeName
            binding.tvSource.text = it.event.content
            binding.tvLocation.text = it.event.address
            binding.tvTag.text = it.event.typeName
            binding.tvTimeout.text = it.event.gmtCreate

            // happenImage holds comma-separated relative paths, and each one gets the server base
            // URL as a prefix, so "a.jpg,b.jpg" gives two full URLs.
            val images =
                it.event.happenImage.split(",").map { "${ServerConfig.baseUrl}${it}" }.toMutableList()


            // Clicking a banner page opens the photo viewer with the URL at that page's position
            // in images.
            binding.banner.setAdapter(SimpleImageUrlAdapter())
                .setLifecycleRegistry(lifecycle)
                .setOnPageClickListener { view, position ->
                    startActivity(PhotoViewActivity.intent(this@EventDetailActivity, images[position]))
                }
                .create(images)

            val list = it.forms
            val fragmentList = ArrayList<Fragment>()
            // A detail delivered again builds the tabs anew instead of adding a second row.
            binding.tabLayout.removeAllTabs()
            // The optional tabs come first, so positions shift. With forms and a monitor code
            // there are four tabs and disposal is at 0; with neither, the event flow tab is at 0
            // and the alarm location tab is at 1.
            if (!list.isNullOrEmpty()) {
                fragmentList.add(DisposalFragment.instance())
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("处置情况"))
            }
            if (it.event.monitorCode != null) {
                fragmentList.add(LivePreviewFragment.instance())
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("实时视频"))
            }
            fragmentList.add(EventFlowFragment.instance())
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("事件流程"))
            fragmentList.add(AlarmLocationFragment.instance())
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("报警定位"))
            binding.viewPager.adapter = ViewPagerFragmentAdapter(
                fragmentList, supportFragmentManager, lifecycle
            )
            // Swiping is off, so only a tab selection changes the page.
            binding.viewPager.isUserInputEnabled = false
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab returns without moving the pager, and false skips the scroll
                    // animation.
                    binding.viewPager.setCurrentItem(tab?.position ?: return, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
        }

        val eventId = intent.getIntExtra("eventId", -1)

        // Without an id the activity shows a toast and stays open, but no load is requested.
        if (eventId == -1) {
            "详情获取失败".toastShort()
            return
        }
        viewModel.getEventDetail(eventId)

    }

    private fun initView() {
        binding.topBar.setTitle("详情")
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            super.onBackPressed()
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // Keeps up to three pages on either side alive, so all four possible pages stay created
        // while switching tabs.
        binding.viewPager.offscreenPageLimit = 3
    }
}
