/*
 * Hosts four pages in a ViewPager2 that only the bottom bar can change. onCreate builds the pages,
 * starts the push service, subscribes to task pushes and update notices on LiveEventBus, then asks
 * for one location fix. The bus keys are plain strings, so every publisher must use the same text.
 */
package com.lzy.umale.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityMainBinding
import com.lzy.umale.model.entity.UpdateEntity
import com.lzy.umale.model.entity.UserTask
import com.lzy.umale.service.WebSocketService
import com.lzy.umale.ui.commit_event.CommitEventActivity
import com.lzy.umale.ui.main.hignincidence.HighIncidenceFragment
import com.lzy.umale.ui.main.home.HomeFragment
import com.lzy.umale.ui.main.mine.MineFragment
import com.lzy.umale.ui.main.shop.ShopFragment
import com.lzy.umale.utils.GCJ2WGSUtil
import com.lzy.umale.view.BottomBar
import com.lzy.umale.view.UpdateDialogFragment
import com.lzy.umale.view.adapter.ViewPagerFragmentAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 主界面：首页、任务、门店、我的四页，由底部栏切换；底部栏中间按钮上报事件
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    companion object {
        /**
         * CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and drops the
         * screens above it, instead of stacking a second copy.
         */
        fun intent(context: Context) = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        startWebSocketService()
        observeTaskPush()
        observeUpdate()
        uploadLocation()
    }

    private fun initView() {
        // Pages change only through the bottom bar.
        binding.viewPager.isUserInputEnabled = false
        // Page order in this list must match the setCurrentItem indexes 0 to 3 below.
        binding.viewPager.adapter = ViewPagerFragmentAdapter(
            listOf(HomeFragment.instance(), HighIncidenceFragment.instance(), ShopFragment.instance(), MineFragment.instance()),
            supportFragmentManager,
            lifecycle
        )
        // Set here in onCreate: after a restore the bar replays its slot through this listener.
        binding.bottomBar.setOnItemClickListener {
            // Passing false jumps to the page without a scroll animation. EVENT_UPLOAD opens a new
            // screen and leaves the current page as it is.
            when (it) {
                BottomBar.HOME -> binding.viewPager.setCurrentItem(0, false)
                BottomBar.HIGH_INCIDENCE -> binding.viewPager.setCurrentItem(1, false)
                BottomBar.SHOP -> binding.viewPager.setCurrentItem(2, false)
                BottomBar.MINE -> binding.viewPager.setCurrentItem(3, false)
                BottomBar.EVENT_UPLOAD -> startActivity(CommitEventActivity.intent(this))
            }
        }
    }

    /**
     * 登录后启动 WebSocket 推送服务；先清掉上次退出登录留下的粘性事件，否则服务一启动就会停止
     */
    private fun startWebSocketService() {
        // The key is the literal text "Boolean::class.java", not a class reference. Posting false
        // replaces the value held under it.
        LiveEventBus.get().with("Boolean::class.java", Boolean::class.java).postEvent(false)
        ContextCompat.startForegroundService(this, Intent(this, WebSocketService::class.java))
    }

    /**
     * 推送来的任务在底部栏的任务上显示红点；任务页加载时发出 null，红点消失
     */
    private fun observeTaskPush() {
        LiveEventBus.get().with("UserTask::class.java", UserTask::class.java).observe(this) {
            binding.bottomBar.showTaskDot(it != null)
        }
    }

    /**
     * 启动页查到的服务器版本比本应用新时弹出升级对话框，确定打开下载地址
     */
    private fun observeUpdate() {
        LiveEventBus.get().with("UpdateEntity::class.java", UpdateEntity::class.java).observeSticky(this) { entity ->
            val version = entity?.androidVersion?.toLongOrNull() ?: return@observeSticky
            // The server value is compared with versionCode. For example, 12 against a current 11
            // shows the dialog, while 11 or lower does not.
            val current = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
            // The tag check stops a second dialog when the sticky event replays, for example after
            // a rotation while the dialog is still shown.
            if (version <= current || supportFragmentManager.findFragmentByTag("update") != null) return@observeSticky
            UpdateDialogFragment.newInstance(entity).apply {
                setOnOkClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entity.androidUrl))) }
            }.show(supportFragmentManager, "update")
        }
    }

    /**
     * 上报设备位置：定位一次（GCJ-02），转成 WGS-84 后按 [经度, 纬度] 发给服务器
     */
    private fun uploadLocation() {
        val client = AMapLocationClient(this)
        client.setLocationOption(AMapLocationClientOption().apply { isOnceLocation = true })
        client.setLocationListener {
            if (it?.errorCode == 0) {
                // The converter takes latitude first, but the upload wants longitude first, so the
                // order is swapped here.
                val wgs84 = GCJ2WGSUtil.gcj02ToWgs84(it.latitude, it.longitude)
                getViewModel<MainViewModel>().uploadUserLocation(doubleArrayOf(wgs84.longitude, wgs84.latitude))
            }
        }
        // 没有定位权限时定位失败（错误码 12），不上报；权限由上报事件、采集等页面申请
        client.startLocation()
    }
}
