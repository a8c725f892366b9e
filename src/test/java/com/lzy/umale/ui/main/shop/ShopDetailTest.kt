/*
 * Logs in if the app opens the login screen, and gives store 1 a video path. It then opens
 * ShopDetailActivity for that store and checks the stored texts, the two photos, and the video
 * that is loaded and playing. Tapping a photo opens PhotoViewActivity with a server URL. Starting
 * the detail with no store id must show the failure toast.
 */
package com.lzy.umale.ui.main.shop

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.google.android.flexbox.FlexboxLayout
import com.lzy.umale.AppDriver
import com.lzy.umale.LoginFlowTest
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.standin.i
import com.lzy.umale.standin.put
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.shop.detail.ShopDetailActivity
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.view.bdvideoview.BDCloudVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The shop detail, after logging in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShopDetailTest : StandInTest() {
    @Test
    fun theDetailShowsTheShopItsPhotosAndItsVideo() {
        val screen = AppDriver.follow(AppDriver.launch())
        // The app may open the main screen directly, so the login only runs when the login screen
        // appears.
        if (screen is LoginActivity) { LoginFlowTest.login(screen, "admin", "123456"); AppDriver.follow(screen) }
        // Every media source reports 60,000 ms. Without a provider, Robolectric's MediaPlayer
        // shadow rejects the data source.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The video path is written under the state lock before the detail is opened, so the
        // detail's load includes it.
        synchronized(server.state) { server.state.shops.first { it.i("id") == 1 }.put("recognizeVideo", "upload/seed/v.mp4") }

        val detail = AppDriver.start(ShopDetailActivity.intent(AppDriver.app, 1))
        assertTrue(AppDriver.waitUntil { "老王烧腊" in AppDriver.texts(detail) })
        listOf("91440106MA59ABCD1X", "餐饮", "存续", "王大明", "13900000001", "五山社区", "天河路380号")
            .forEach { assertTrue(it, it in AppDriver.texts(detail)) }
        val flex = detail.findViewById<FlexboxLayout>(R.id.flex)
        // Store 1 has two photos, each shown as an ImageView child of the flex.
        assertEquals(2, flex.childCount)
        (flex.getChildAt(0) as ImageView).performClick()
        val viewer = AppDriver.follow(detail) as PhotoViewActivity
        // The viewer gets the full URL: the server's base URL followed by the stored path.
        assertTrue(viewer.intent.getStringExtra("imgUrl")!!.startsWith(server.baseUrl + "upload/seed/"))
        val player = detail.findViewById<BDCloudVideoView>(R.id.player)
        assertEquals(View.VISIBLE, player.visibility)
        // This builds the same DataSource form the shadow records, so the two can be compared.
        val video = DataSource.toDataSource(server.baseUrl + "upload/seed/v.mp4")
        // The check counts as not met while the player has no MediaPlayer, and passes only once it
        // plays this exact source.
        assertTrue(AppDriver.waitUntil { player.currentMediaPlayer?.let { shadowOf(it).dataSource == video && it.isPlaying } == true })

        // The intent carries no store id, so the detail cannot load a store.
        AppDriver.start(Intent(AppDriver.app, ShopDetailActivity::class.java))
        assertEquals("店铺详情获取失败", ShadowToast.getTextOfLatestToast())
    }
}
