package com.lzy.umale.ui.commit_event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayout
import com.lzy.umale.AppDriver
import com.lzy.umale.LoginFlowTest
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.standin.s
import com.lzy.umale.ui.choose_monitor.ChooseMonitorActivity
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.ui.select_location.SelectLocationActivity
import com.lzy.umale.ui.success.SuccessActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Report an event, pick its place, pick a camera: each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ReportEventTest : StandInTest() {
    /** Start (location allowed), log in, and the bottom bar's centre slot. */
    private fun openFromMain(): Pair<MainActivity, CommitEventActivity> {
        // Granted before the launch, so the screens that read location have the permission from
        // the start.
        shadowOf(AppDriver.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        var screen = AppDriver.follow(AppDriver.launch())
        // The login screen comes up only when no session is stored, so the test logs in only in
        // that case.
        if (screen is LoginActivity) {
            LoginFlowTest.login(screen, "admin", "123456")
            screen = AppDriver.follow(screen)
        }
        val main = screen as MainActivity
        main.findViewById<View>(R.id.llEventUpload).performClick()
        // Follows from main to whatever screen the click started, and the cast requires that
        // screen to be the report screen.
        return main to AppDriver.follow(main) as CommitEventActivity
    }

    /** The device's GPS fix (WGS-84), through Robolectric's location shadow. */
    private fun gps(lat: Double, lng: Double) {
        val manager = AppDriver.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix is stamped with the current wall time and elapsed-realtime, so it reads as a
            // fresh position.
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // The condition never holds and the result is dropped; only the wait is wanted, so the app
        // can take in the fix.
        AppDriver.waitUntil(1) { false }
    }

    /**
     * Depth-first, parent before children, returning the first match or null; only shown views
     * match, so a hidden view with the same text is skipped.
     */
    private fun <T : View> find(root: View, cls: Class<T>, test: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && root.isShown && test(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, test)?.let { return it }
        return null
    }

    private fun text(root: View, text: String) = find(root, TextView::class.java) { it.text.toString() == text }

    private fun click(view: View) {
        var v = view
        // Labels inside a row are often not clickable themselves. The climb needs some ancestor to
        // be clickable, or the cast fails at the top of the tree.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppDriver.waitUntil(1) { false }
    }

    private fun toastAfter(view: View, expected: String) {
        // Reset first, so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset()
        click(view)
        // The expected text doubles as the assertion message when the wait times out.
        assertTrue(expected, AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == expected })
    }

    private fun jpeg(name: String, color: Int): File = File(AppDriver.app.cacheDir, name).apply {
        // A 1200×900 solid bitmap saved at quality 100 gives a large file, so the upload's
        // compression has room to shrink it, which is checked later.
        val bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    @Test
    fun reportAnEventWithItsTypeRegionAndPhoto() {
        val (_, report) = openFromMain()
        // Event count before anything is sent; every read or change of server.state in these tests
        // is done under its lock.
        val before = synchronized(server.state) { server.state.events.size }
        gps(23.1352, 113.3193)
        val commit = report.findViewById<View>(R.id.btnCommit)
        // Commit with nothing filled: the type is the first thing checked.
        toastAfter(commit, "请选择问题类型")
        // the type popup, filled by getManualWorkType
        click(report.findViewById(R.id.tdType))
        // The type list is shown in a popup window, so its ListView is searched in the latest
        // popup's content, not in the activity.
        val list = shadowOf(AppDriver.app).latestPopupWindow.contentView.let { find(it, ListView::class.java)!! }
        // Waits until the adapter holds as many rows as the server has work types, which shows the
        // list was loaded from the server.
        assertTrue(AppDriver.waitUntil { list.adapter.count == server.state.workTypes.size })
        // Picks row 0; the label checked next is the first work type in the server's list.
        list.performItemClick(list, 0, 0)
        assertEquals("垃圾堆放", report.findViewById<TextView>(R.id.tdType).text.toString())
        toastAfter(commit, "请输入问题描述")
        report.findViewById<EditText>(R.id.etDesc).setText("天河城门口垃圾堆放")
        toastAfter(commit, "请输入地址")
        report.findViewById<EditText>(R.id.etLocation).setText("天河路208号")
        toastAfter(commit, "请选择行政区")
        // the region tree dialog
        click(report.findViewById(R.id.tdRegion))
        // The region tree is a dialog fragment tagged "region", so its own view is searched rather
        // than the activity's.
        val dialog = report.supportFragmentManager.findFragmentByTag("region")!!.requireView()
        // The tree's entries load after the dialog opens, so the test waits for the district label
        // first.
        assertTrue(AppDriver.waitUntil { text(dialog, "天河区") != null })
        click(text(dialog, "天河区")!!)
        click(text(dialog, "确定")!!)
        assertEquals("天河区", report.findViewById<TextView>(R.id.tdRegion).text.toString())
        toastAfter(commit, "请添加图片")
        // two photos from the gallery; tapping the second removes it
        val kept = jpeg("kept.jpg", Color.rgb(40, 160, 90))
        // The kept photo goes first and the dropped one second. Each goes through the add button,
        // the gallery entry in the chooser dialog, and a faked pick result.
        for (photo in listOf(kept, jpeg("dropped.jpg", Color.BLUE))) {
            click(report.findViewById(R.id.tdAddImage))
            click(text(ShadowDialog.getLatestDialog().window!!.decorView, "相册")!!)
            val pick = shadowOf(report).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            // The picker never runs; the result intent carries the file URI directly.
            shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        val flex = report.findViewById<FlexboxLayout>(R.id.flex)
        assertEquals(2, flex.childCount)
        // Child 0 is the photo added last: the served photo below has the kept one's green, so the
        // newest is shown first.
        click(flex.getChildAt(0))
        assertEquals(1, flex.childCount)
        // the photo is gone from the disk: the commit stops and the screen stays
        val gone = File(kept.path + ".gone").also { kept.renameTo(it) }
        // Cleared, so an activity started earlier cannot be taken for one started by this commit.
        shadowOf(report).clearNextStartedActivities()
        click(commit)
        // No screen is started and the report stays open when the photo file cannot be read.
        assertTrue(!report.isFinishing && shadowOf(report).nextStartedActivity == null)
        gone.renameTo(kept)
        // nothing was submitted so far; the server refuses once (the type is gone), then takes it
        val type = synchronized(server.state) { server.state.workTypes.first { it.s("type") == "garbage" } }
        // The cast relies on the server's list being mutable at run time.
        val types = server.state.workTypes as MutableList
        synchronized(server.state) { types.remove(type) }
        toastAfter(commit, "事件上报失败")
        synchronized(server.state) { types.add(0, type) }
        // Neither the missing-file commit nor the refused submit stored an event.
        assertEquals(before, synchronized(server.state) { server.state.events.size })
        click(commit)
        val success = AppDriver.follow(report) as SuccessActivity
        assertTrue("事件上报成功！" in AppDriver.texts(success))
        // Deep-copied under the lock, so the checks below read it without holding the lock.
        val event = synchronized(server.state) { server.state.events.last().deepCopy() }
        assertEquals("天河城门口垃圾堆放", event.s("content"))
        assertEquals("天河路208号", event.s("address"))
        // 440106 is the code stored for the district picked in the tree.
        assertEquals("440106", event.s("regionCode"))
        // The location is stored as "[lng,lat]", longitude first. So "[113.3193,23.1352]" gives
        // lng 113.3193 and lat 23.1352, matching the GPS fix.
        val (lng, lat) = event.s("location")!!.trim('[', ']').split(",").map { it.toDouble() }
        assertEquals(23.1352, lat, 1e-4)
        assertEquals(113.3193, lng, 1e-4)
        // the one photo, compressed, is served back at its URL
        val path = event.s("happenImage")!!
        // One path with no comma means only the kept photo was sent.
        assertTrue(path, !path.contains(","))
        val served = OkHttpClient().newCall(Request.Builder().url(ServerConfig.baseUrl + path).build()).execute().body!!.bytes()
        // The newest file in the compressor's disk cache is the one uploaded, and the server must
        // serve back exactly its bytes.
        val compressed = File(AppDriver.app.cacheDir, "luban_disk_cache").listFiles()!!.maxByOrNull { it.lastModified() }!!
        assertTrue(served.contentEquals(compressed.readBytes()))
        assertTrue(served.size < kept.length())
        val image = BitmapFactory.decodeByteArray(served, 0, served.size)
        // The width stays 1200, so compression lowered the quality but did not scale the image
        // down.
        assertEquals(1200, image.width)
        val pixel = image.getPixel(600, 450)
        // The centre pixel (600, 450) must keep the kept photo's green and blue within 8 of 160
        // and 90, which allows for JPEG error.
        assertTrue(Math.abs(Color.green(pixel) - 160) < 8 && Math.abs(Color.blue(pixel) - 90) < 8)
        click(success.findViewById(R.id.btnGoHome))
        assertTrue(AppDriver.follow(success) is MainActivity)
    }

    @Test
    fun pickAPlaceNearbyOrBySearch() {
        val (_, report) = openFromMain()
        click(report.findViewById(R.id.ivLocation))
        // Robolectric does not launch the requested activity, so the picker is built from the same
        // intent, and its result is handed back by hand at the end.
        val forResult = shadowOf(report).nextStartedActivityForResult
        val pick = Robolectric.buildActivity(SelectLocationActivity::class.java, forResult.intent).setup().get()
        // Before the map has a position, nothing is chosen and OK is refused.
        toastAfter(pick.findViewById(R.id.btnOk), "您还未选中任何店铺地址")
        // the map centres on the device; the list shows the places within 1000 m, nearest first
        gps(23.1352, 113.3193)
        val nearby = pick.findViewById<RecyclerView>(R.id.rvPOI)
        assertTrue(AppDriver.waitUntil { text(nearby, "天河城") != null })
        // out at sea there is no place nearby, and none stays chosen
        pick.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(20.0, 116.0)))
        // Moving the camera reloads the nearby list around the new centre, which must come back
        // empty.
        assertTrue(AppDriver.waitUntil { (nearby.adapter as BaseQuickAdapter<*, *>).data.isEmpty() })
        // The places listed earlier must not stay chosen once the list is empty.
        toastAfter(pick.findViewById(R.id.btnOk), "您还未选中任何店铺地址")
        // a keyword search around the device; a hit moves the map there and the nearby list follows
        pick.findViewById<EditText>(R.id.edtKeyword).setText("大学")
        val results = pick.findViewById<RecyclerView>(R.id.rvResult)
        // Results arrive asynchronously after the keyword is set, so the test waits for the named
        // hit.
        assertTrue(AppDriver.waitUntil { text(results, "暨南大学") != null })
        click(text(results, "暨南大学")!!)
        // After a hit is picked, the nearby list reloads around it, and its first row must show
        // the hit.
        assertTrue(AppDriver.waitUntil { (nearby.findViewHolderForAdapterPosition(0)?.itemView as? ViewGroup)?.let { text(it, "暨南大学") } != null })
        click(pick.findViewById(R.id.btnOk))
        assertTrue(pick.isFinishing)
        val result = shadowOf(pick).resultIntent
        assertEquals("黄埔大道西601号", result.getStringExtra(SelectLocationActivity.RESULT_KEY_ADDRESS))
        // The result carries the hit's latitude, 23.1295, alongside its address.
        assertEquals(23.1295, result.getDoubleExtra(SelectLocationActivity.RESULT_KEY_LAT, 0.0), 1e-6)
        // The picker's own result code and intent go back to the report, which fills the address
        // field from them.
        shadowOf(report).receiveResult(forResult.intent, shadowOf(pick).resultCode, result)
        assertEquals("黄埔大道西601号", report.findViewById<EditText>(R.id.etLocation).text.toString())
    }

    @Test
    fun pickACameraOnTheMap() {
        val (main, _) = openFromMain()
        // Started directly from the intent ChooseMonitorActivity builds on main, not through the
        // report screen.
        val choose = AppDriver.start(ChooseMonitorActivity.intent(main)) as ChooseMonitorActivity
        val map = choose.findViewById<MapView>(R.id.map)
        // Only markers that carry a Monitor object count, so any other marker on the map is
        // ignored.
        val cameras = { map.map.mapScreenMarkers.filter { it.`object` is Monitor } }
        // the map opens on the first camera at zoom 14; zoomed out, all three are on the screen
        assertTrue(AppDriver.waitUntil { cameras().isNotEmpty() })
        // At zoom 11 the view is wide enough to hold all three cameras.
        map.map.moveCamera(CameraUpdateFactory.zoomTo(11f))
        assertTrue(AppDriver.waitUntil { cameras().size == 3 })
        assertEquals(setOf("天河路口", "五山路北", "员村一横路"), cameras().map { it.title }.toSet())
        // a tap on a camera shows its name and code; its add icon returns it
        val marker = cameras().first { it.title == "五山路北" }
        // Centring on the marker and letting the map settle keeps its screen point stable for the
        // touch.
        map.map.moveCamera(CameraUpdateFactory.changeLatLng(marker.position))
        AppDriver.waitUntil(1) { false }
        val at = map.map.projection.toScreenLocation(marker.position)
        val down = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart, make a tap, aimed 10 px above the marker's
        // projected position.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat() - 10, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat() - 10, 0))
        // The shown info window carries the camera's code and name.
        assertTrue(AppDriver.waitUntil { text(map, "TH-002") != null })
        assertTrue(text(map, "五山路北") != null)
        click(map.findViewById(R.id.ivAdd))
        assertTrue(choose.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
        // The chosen camera comes back as a Parcelable extra under RESULT_KEY.
        val monitor = shadowOf(choose).resultIntent.getParcelableExtra<Monitor>(ChooseMonitorActivity.RESULT_KEY)!!
        assertEquals("TH-002", monitor.code)
        assertEquals("五山路北", monitor.name)
    }
}
