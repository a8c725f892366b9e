/*
 * Creates a pavilion through GangTingCollectActivity, opened from the SHOP tab's pavilion list,
 * and then edits the existing pavilion. Each step is checked against the record the server stores.
 * The new form is walked through its validation toasts, a create that the server refuses, and a
 * create that succeeds. The edit must keep the photo the pavilion already had.
 */
package com.lzy.umale.ui.main.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import com.lzy.umale.AppDriver
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.standin.fail
import com.lzy.umale.standin.i
import com.lzy.umale.standin.s
import com.lzy.umale.standin.shopRoutes
import com.lzy.umale.ui.main.shop.collect.GangTingCollectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A new pavilion and an edited one, from the SHOP tab, saved on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PavilionCollectTest : StandInTest() {
    /**
     * Reads under the lock on `server.state` and deep-copies the Gson object, so the assertions
     * see a fixed snapshot. `first` throws if no pavilion has that id.
     */
    private fun pavilion(id: Int) = synchronized(server.state) { server.state.pavilions.first { it.i("id") == id }.deepCopy() }

    @Test
    fun aNewPavilionIsSavedAndAnEditKeepsItsPhotos() {
        // Camera and location are granted up front, so the form's requests for them succeed
        // without a prompt.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = ShopFlow.openShopTab()
        main.findViewById<RadioButton>(R.id.rbGt).isChecked = true
        // The list must show only the existing pavilion before the new one is added.
        assertTrue(AppDriver.waitUntil { ShopFlow.history(main) == listOf("五山报刊亭") })
        main.findViewById<View>(R.id.ivCollectGT).performClick()
        val form = AppDriver.follow(main) as GangTingCollectActivity

        form.findViewById<View>(R.id.btnCommit).performClick()
        // With nothing filled in, the name is the first field reported.
        assertEquals("请填写岗亭名称", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.edtShopName).setText("员村便民亭")
        form.findViewById<View>(R.id.etShopType).performClick()
        ShopFlow.pick("便民亭")
        form.findViewById<View>(R.id.ivAddress).performClick()
        // The address picker is started for result. Clearing the queue keeps it from being seen
        // again, and `receiveResult` hands back the address and coordinates.
        val pick = shadowOf(form).nextStartedActivityForResult.also { shadowOf(form).clearNextStartedActivities() }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("address", "员村二横路").putExtra("lat", 23.1240).putExtra("lng", 113.3660))
        form.findViewById<View>(R.id.tvStreet).performClick()
        // Each text is waited for in the shown dialogs and clicked in order, which walks the
        // street picker's dialogs.
        ShopFlow.pick("天河区", "请选择", "员村街道", "确定")
        form.findViewById<RadioButton>(R.id.rbTingye).isChecked = true
        form.findViewById<CompoundButton>(R.id.cbWeigui).isChecked = true
        form.findViewById<View>(R.id.btnCommit).performClick()
        // With every other field set, the missing photo is the next thing reported.
        assertEquals("请拍摄岗亭照片", ShadowToast.getTextOfLatestToast())
        form.findViewById<View>(R.id.btnAddPhoto).performClick(); ShopFlow.answerCamera(form)
        // a create the server refuses shows its message, and the form stays for another try
        server.route("POST", "pavilion/create") { fail(0, "服务繁忙") }
        // The create route was just replaced with a failure, so this save is refused. The test
        // checks that the form stays open for another try.
        form.findViewById<View>(R.id.btnCommit).performClick()
        assertTrue(AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "服务繁忙" })
        assertFalse(form.isFinishing)
        // `shopRoutes(server)` restores the normal shop routes, so the next save reaches the real
        // create.
        shopRoutes(server)
        form.findViewById<View>(R.id.btnCommit).performClick()
        // The save gets a longer wait limit of 20 before the form must finish.
        assertTrue(AppDriver.waitUntil(20) { form.isFinishing })

        // The new pavilion has id 2, next to the existing pavilion with id 1.
        val saved = pavilion(2)
        mapOf("name" to "员村便民亭", "type" to "便民亭", "address" to "员村二横路", "region" to "440106002",
            "regionName" to "员村街道", "status" to "2", "illegal" to "1").forEach { (k, v) -> assertEquals(k, v, saved.s(k)) }
        // The location is stored longitude first, so it starts with the 113.3660 passed at the
        // address step.
        assertTrue(saved.s("location")!!.startsWith("[113.36"))
        // The stored "pics" value must be the key of a file the server received.
        assertTrue(server.state.files.containsKey(saved.s("pics")))

        // edit the seeded pavilion: its form is filled in, and a save keeps the photo it had
        val edit = ShopFlow.openRow(main, "五山报刊亭") as GangTingCollectActivity
        val name = edit.findViewById<EditText>(R.id.edtShopName)
        assertTrue(AppDriver.waitUntil { name.text.toString() == "五山报刊亭" })
        // The street field is filled from the stored record when the edit form opens.
        assertEquals("五山街道", edit.findViewById<EditText>(R.id.tvStreet).text.toString())
        name.setText("五山路报刊亭")
        edit.findViewById<View>(R.id.btnCommit).performClick()
        assertTrue(AppDriver.waitUntil(20) { edit.isFinishing })
        assertEquals("五山路报刊亭", pavilion(1).s("name"))
        // A save without a new photo leaves the stored picture path unchanged.
        assertEquals("upload/seed/b.png", pavilion(1).s("pics"))
    }
}
