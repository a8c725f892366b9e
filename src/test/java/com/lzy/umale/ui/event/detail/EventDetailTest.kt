/*
 * Checks the event detail screen opened from a row of the home list, and its tabs: disposal form,
 * live video, event flow and alarm location. openFromHome logs in when needed, then waits for the
 * row with the given content and for the tab bar to fill. selectTab picks a tab by its label and
 * lets the screen settle. Some tests change server.state under its lock before or during the flow
 * to set up a case, such as a task closed by someone else or a hand-made event. They then read
 * back the stored submission or camera command.
 */
package com.lzy.umale.ui.event.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lzy.umale.AppDriver
import com.lzy.umale.LoginFlowTest
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.standin.StandInServer
import com.lzy.umale.standin.i
import com.lzy.umale.standin.put
import com.lzy.umale.standin.s
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.shop.ShopFlow
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.utils.toCoordinate
import com.lzy.umale.view.MapFloatingButton
import com.lzy.umale.view.LifecycleAMapView
import com.lzy.umale.view.adapter.EventFlowAdapter
import com.lzy.umale.view.auto_form.AutoFormLayout
import com.lzy.umale.view.bdvideoview.BDCloudVideoView
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The event detail and its four tabs, each opened from the app's start (login, home list) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EventDetailTest : StandInTest() {
    private fun openFromHome(content: String): EventDetailActivity {
        var screen = AppDriver.follow(AppDriver.launch())
        if (screen is LoginActivity) {
            LoginFlowTest.login(screen, "admin", "123456")
            screen = AppDriver.follow(screen)
        }
        // the home list's row that shows the event's content
        val list = screen.findViewById<RecyclerView>(R.id.rvEventList)
        var row: View? = null
        // row is assigned inside the condition, so the found view is still there when the wait
        // ends.
        assertTrue(AppDriver.waitUntil { row = find(list, TextView::class.java) { it.text.toString() == content }; row != null })
        click(row!!)
        val detail = AppDriver.follow(screen) as EventDetailActivity
        // The tabs are added only after the detail has loaded, so an empty tab bar means the
        // screen is not ready.
        assertTrue(AppDriver.waitUntil { tabs(detail).isNotEmpty() })
        return detail
    }

    /**
     * Tab labels in their on-screen order.
     */
    private fun tabs(a: Activity) = a.findViewById<TabLayout>(R.id.tabLayout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun selectTab(a: Activity, name: String) {
        val t = a.findViewById<TabLayout>(R.id.tabLayout)
        // An unknown label gives index -1, for which getTabAt returns null, so the !! fails the
        // test.
        t.getTabAt(tabs(a).indexOf(name))!!.select()
        AppDriver.waitUntil(1) { false }
    }

    private fun <T : View> find(root: View, cls: Class<T>, test: (T) -> Boolean = { true }): T? {
        // Unlike the report test's helper, this one also matches views that are not shown.
        if (cls.isInstance(root) && test(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, test)?.let { return it }
        return null
    }

    /**
     * Clicks without waiting; each caller waits for its own condition afterwards.
     */
    private fun click(view: View) {
        var v = view
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    private fun clickText(root: View, text: String) = click(find(root, TextView::class.java) { it.text.toString() == text }!!)

    /**
     * The latest command stored for a camera code, deep-copied under the lock; null when the
     * camera has had none.
     */
    private fun command(code: String) = synchronized(server.state) { server.state.monitorCommands[code]?.deepCopy() }

    @Test
    fun detailShowsHeaderBannerAndTabsAndAPhotoOpensTheViewer() {
        val detail = openFromHome("天河路口有流动摊贩占道经营")
        listOf("占道经营", "天河路口有流动摊贩占道经营", "天河路385号").forEach { assertTrue(it, it in AppDriver.texts(detail)) }
        // An event with a camera gets four tabs; the flow test's event has three, with no live
        // video.
        assertEquals(listOf("处置情况", "实时视频", "事件流程", "报警定位"), tabs(detail))
        val banner = detail.findViewById<BannerViewPager<String>>(R.id.banner)
        assertEquals(2, banner.viewPager.adapter!!.itemCount)
        // The banner's images load asynchronously; this waits for one, and the next line fails if
        // none appeared.
        AppDriver.waitUntil { find(banner, ImageView::class.java) != null }
        find(banner, ImageView::class.java)!!.performClick()
        val viewer = AppDriver.follow(detail) as PhotoViewActivity
        // The viewer gets an absolute URL under the server's base, built from the seed image path.
        assertTrue(viewer.intent.getStringExtra("imgUrl")!!.startsWith(server.baseUrl + "upload/seed/"))
        assertTrue(AppDriver.waitUntil { viewer.findViewById<ImageView>(R.id.photoView).drawable != null })
        // Tapping the photo closes the viewer.
        viewer.findViewById<View>(R.id.photoView).performClick()
        assertTrue(viewer.isFinishing)
        // turned, the new screen gets the detail twice (kept and fetched again): each tab shows once
        val turned = Robolectric.buildActivity(EventDetailActivity::class.java, detail.intent).setup()
        AppDriver.waitUntil(2) { false }
        // recreate builds a fresh activity from the same intent, as a rotation would.
        val again = turned.recreate().get()
        AppDriver.waitUntil(3) { false }
        // tabs(detail) was read from the first screen, so the same labels in the same count show
        // that no tab was added twice.
        assertEquals(tabs(detail), tabs(again))

        // An intent with no event extras makes the detail request fail, and its toast is already
        // shown when setup returns.
        Robolectric.buildActivity(EventDetailActivity::class.java, Intent(AppDriver.app, EventDetailActivity::class.java)).setup()
        assertEquals("详情获取失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun disposalSubmitsTheFilledFormAndAFailedSubmitStays() {
        val detail = openFromHome("小区门口垃圾未及时清运")
        val form = detail.findViewById<AutoFormLayout>(R.id.autoFormLayout)
        // The form is built after the detail loads, so the test waits for its first text field.
        assertTrue(AppDriver.waitUntil { find(form, EditText::class.java) != null })
        // 处置说明 is a textarea: a multi-line text field
        val textType = find(form, EditText::class.java)!!.inputType
        // The masked class must be plain text, and the multi-line flag must be set as well.
        assertEquals(InputType.TYPE_CLASS_TEXT, textType and InputType.TYPE_MASK_CLASS)
        assertTrue(textType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0)
        find(form, EditText::class.java)!!.setText("已清理摊位")
        find(form, CheckBox::class.java) { it.text == "劝导" }!!.isChecked = true
        find(form, CheckBox::class.java) { it.text == "清理" }!!.isChecked = true
        // photo from the gallery: the file row's button, "图库" in the sheet, then the picker's answer
        val row = find(form, TextView::class.java) { it.text == "处置照片" }!!.parent as ViewGroup
        // The file row's last child is its add button.
        row.getChildAt(row.childCount - 1).performClick()
        var gallery: View? = null
        assertTrue(AppDriver.waitUntil {
            // All shown dialogs are searched, not just the latest one, for the gallery entry.
            gallery = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { d -> find(d.window!!.decorView, TextView::class.java) { it.text.toString() == "图库" } }
            gallery != null
        })
        click(gallery!!)
        val pick = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Four arbitrary bytes; the server must receive them unchanged.
        val photo = File(AppDriver.app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The photo is uploaded as soon as it is picked, before any submit, so the server's files
        // must already hold these exact bytes.
        assertTrue(AppDriver.waitUntil { synchronized(server.state) { server.state.files.values.any { it.bytes.contentEquals(photo.readBytes()) } } })

        // another hand closes the task first: the submit fails and the form stays
        val task = synchronized(server.state) { server.state.openTask(2)!!.also { it.put("status", 3) } }
        clickText(form, "提交")
        assertTrue(AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "事件提交失败" })
        // The server's own message must also have been toasted, even though the generic failure
        // toast is the latest one.
        assertTrue(ShadowToast.showedToast("任务已处理或不存在"))
        assertFalse(detail.isFinishing)

        synchronized(server.state) { task.put("status", 1) }
        clickText(form, "提交")
        // A successful submit closes the detail screen.
        assertTrue(AppDriver.waitUntil { detail.isFinishing })
        val stored = synchronized(server.state) { server.state.submissions.last().deepCopy() }
        val data = stored["data"].asJsonObject
        assertEquals(2, stored.i("eventId"))
        assertEquals("已清理摊位", data.s("content"))
        // The two checked boxes' values are joined with a comma.
        assertEquals("1,2", data.s("method"))
        assertEquals("0", data.s("illegal"))
        // The monitor code comes from the event's camera; nothing was picked in the form.
        assertEquals("TH-002", data.s("monitorCode"))
        val image = data.s("image")!!
        // The stored image value is a key into the server's files map, whose bytes must be the
        // picked file's.
        assertTrue(server.state.files[image]!!.bytes.contentEquals(photo.readBytes()))
        // A successful submit moves the event on to the audit step.
        assertEquals("audit", synchronized(server.state) { server.state.events.first { it.i("id") == 2 }.s("currentStep") })
    }

    @Test
    fun aReportedEventsShopNeedsAMonitorAndGoesWithIt() {
        // an event reported by hand, so with no camera
        synchronized(server.state) {
            with(server.state) {
                // One above the highest id, so the new event cannot clash with a seeded one.
                val e = makeEvent(events.maxOf { it.i("id")!! } + 1, JsonObject().apply {
                    put("type", "parking"); put("content", "路边违停无监控"); put("address", "天河路2号")
                    put("location", "[113.3300,23.1370]"); put("region", "440106001001")
                }, time())
                events += e
                // Moved to the process step, where the disposal form is shown, as for the seeded
                // event above.
                moveEvent(e, "process", null, null, time(), null)
            }
        }
        val detail = openFromHome("路边违停无监控")
        val form = detail.findViewById<AutoFormLayout>(R.id.autoFormLayout)
        assertTrue(AppDriver.waitUntil { find(form, EditText::class.java) != null })
        find(form, EditText::class.java)!!.setText("已劝离")
        clickText(form, "请选择店铺")
        // Without a monitor the shop picker does not open; the toast shows at once.
        assertEquals("请先选择监控", ShadowToast.getTextOfLatestToast())
        // a monitor and one of its shops, then another monitor: the shop is dropped
        clickText(form, "请选择监控")
        // ShopFlow.pick drives the picker that the click opened.
        ShopFlow.pick("五山街道", "天河路口")
        clickText(form, "请选择店铺")
        assertTrue(AppDriver.waitUntil { shadowOf(AppDriver.app).latestPopupWindow != null })
        val shops = shadowOf(AppDriver.app).latestPopupWindow.contentView.let { find(it, ListView::class.java)!! }
        // The chosen camera has two shops.
        assertEquals(2, shops.adapter.count)
        shops.performItemClick(shops, 0, 0)
        // Tapping the chosen monitor's label reopens the picker, and a different camera is picked.
        clickText(form, "天河路口")
        ShopFlow.pick("五山路北")
        clickText(form, "提交")
        assertTrue(AppDriver.waitUntil { detail.isFinishing })
        val data = synchronized(server.state) { server.state.submissions.last().deepCopy() }["data"].asJsonObject
        assertEquals("TH-002", data.s("monitorCode"))
        // Changing the monitor drops the chosen shop, so neither shop field is sent.
        assertFalse(data.has("shopId") || data.has("shopName"))
    }

    @Test
    fun livePreviewPlaysTheStreamAndSendsControlCommands() {
        // Every source reports a length of 60 000 ms and prepares with no delay, so the shadow
        // player can start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val detail = openFromHome("天河路口有流动摊贩占道经营")
        selectTab(detail, "实时视频")
        val player = detail.findViewById<BDCloudVideoView>(R.id.player)
        // The stream is the server's live URL for the event's camera, TH-001.
        val stream = DataSource.toDataSource(server.baseUrl + "live/TH-001/main.flv")
        assertTrue(AppDriver.waitUntil { player.currentMediaPlayer?.let { shadowOf(it).dataSource == stream && it.isPlaying } == true })
        assertEquals("天河路口", (player.parent as View).findViewById<TextView>(R.id.tvTag).text.toString())

        val pad = detail.findViewById<View>(R.id.dBtn)
        // A touch at x = 2, halfway down the pad, hits its left edge, which must read as pan left.
        fun touch(action: Int) = pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2f, pad.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Press sends the command with startOrStop 1, and release sends 0 for the same camera.
        assertTrue(AppDriver.waitUntil { command("TH-001")?.let { it.s("command") == "PAN_LEFT" && it.i("startOrStop") == 1 } == true })
        touch(MotionEvent.ACTION_UP)
        assertTrue(AppDriver.waitUntil { command("TH-001")?.i("startOrStop") == 0 })
        // a gesture the system cancels stops the camera too
        touch(MotionEvent.ACTION_DOWN)
        assertTrue(AppDriver.waitUntil { command("TH-001")?.i("startOrStop") == 1 })
        // A cancelled gesture must send the stop as well, just like a release.
        touch(MotionEvent.ACTION_CANCEL)
        assertTrue(AppDriver.waitUntil { command("TH-001")?.i("startOrStop") == 0 })

        // A single click on focus sends FOCUS_FAR with start, then a stop on its own, with no
        // release.
        detail.findViewById<View>(R.id.btnFocusAdd).performClick()
        assertTrue(AppDriver.waitUntil { command("TH-001")?.let { it.s("command") == "FOCUS_FAR" && it.i("startOrStop") == 1 } == true })
        assertTrue(AppDriver.waitUntil { command("TH-001")?.i("startOrStop") == 0 })
    }

    @Test
    fun eventFlowListsTheTasksAndANotePhotoOpensTheViewer() {
        synchronized(server.state) {
            // The closed task with instanceId 3 gets a JSON note string holding a content and an
            // image path, which the flow row shows.
            server.state.tasks.first { it.i("instanceId") == 3 && it.i("status") == 3 }
                .put("note", StandInServer.gson.toJson(JsonObject().apply { put("content", "已劝离"); put("image", "upload/seed/a.png") }))
        }
        val detail = openFromHome("人行道违规停放机动车")
        // No live video tab for this event.
        assertEquals(listOf("处置情况", "事件流程", "报警定位"), tabs(detail))
        selectTab(detail, "事件流程")
        val flow = detail.findViewById<RecyclerView>(R.id.rvFlow)
        // Waits for both task rows and for the note text to be bound.
        assertTrue(AppDriver.waitUntil { flow.adapter!!.itemCount == 2 && find(flow, TextView::class.java) { it.text.toString() == "已劝离" } != null })
        assertTrue(AppDriver.texts(detail).any { it.contains("执行人：张三") })
        // the row with the note, recycled for the open task that has none, shows no suggestion
        val noted = (0..1).first { flow.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvSuggestion).text.toString() == "已劝离" }
        val holder = flow.findViewHolderForAdapterPosition(noted) as BaseViewHolder
        (flow.adapter as EventFlowAdapter).bindViewHolder(holder, 1 - noted)
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.tvSuggestion).text.toString())
        (flow.adapter as EventFlowAdapter).bindViewHolder(holder, noted)
        find(flow, ImageView::class.java) { it.parent is FlexboxLayout }!!.performClick()
        // The viewer may be started from the application or from the activity context, so both
        // queues are checked.
        val next = shadowOf(AppDriver.app).nextStartedActivity ?: shadowOf(detail).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, next.component!!.className)
        // The note's relative image path is made absolute with the server's base URL.
        assertEquals(server.baseUrl + "upload/seed/a.png", next.getStringExtra("imgUrl"))
    }

    @Test
    fun alarmLocationMarksTheEventAndStartsNavigation() {
        val detail = openFromHome("天河路口有流动摊贩占道经营")
        selectTab(detail, "报警定位")
        val map = detail.findViewById<LifecycleAMapView>(R.id.map).map
        // toCoordinate turns "[113.3245,23.1368]" into a pair whose first value is compared with
        // the latitude, 23.1368, and second with the longitude.
        val expected = "[113.3245,23.1368]".toCoordinate()
        // The map must centre on the event at zoom 17.
        assertTrue(AppDriver.waitUntil { map.cameraPosition.target.latitude == expected.first && map.cameraPosition.zoom == 17f })

        val button = detail.findViewById<MapFloatingButton>(R.id.floatBtn)
        // The arrow opens the list of navigation apps.
        button.findViewById<View>(R.id.ivArrow).performClick()
        AppDriver.waitUntil(1) { false }
        button.findViewById<View>(R.id.tvBaidu).performClick()
        assertEquals("您还未安装百度地图", ShadowToast.getTextOfLatestToast())
        // Installing the package lets the launch resolve and reach the started-activity queue.
        shadowOf(AppDriver.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        button.findViewById<View>(R.id.tvGaode).performClick()
        val nav = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals("com.autonavi.minimap", nav.`package`)
        // the destination is the marker's position
        assertTrue(nav.dataString!!, nav.dataString!!.startsWith("amapuri://route/plan/") && nav.dataString!!.contains("dlat=${expected.first}&dlon=${expected.second}"))
    }
}
