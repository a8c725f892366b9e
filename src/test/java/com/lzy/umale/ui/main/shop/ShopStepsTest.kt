package com.lzy.umale.ui.main.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.AppDriver
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.standin.i
import com.lzy.umale.standin.put
import com.lzy.umale.standin.s
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.ui.main.shop.ShopFlow.answerCamera
import com.lzy.umale.ui.main.shop.collect.ShopCollect1Activity
import com.lzy.umale.ui.main.shop.collect.ShopCollect2Activity
import com.lzy.umale.ui.main.shop.collect.ShopCollect3Activity
import com.lzy.umale.ui.main.shop.collect.ShopCollect4Activity
import com.lzy.umale.ui.main.shop.collect.ShopCollectActivity
import com.lzy.umale.view.FlexRadioGroup
import com.lzy.umale.view.adapter.PersonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new shop walked through steps 0–4 from the SHOP tab, saved as one store on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopStepsTest : StandInTest() {
    /**
     * Sets the text straight on the EditText, so no key events or focus changes take place.
     */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    /**
     * The wait's condition never holds, so it only lets the app's main looper and background work
     * run until waitUntil gives up, before the next step acts.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); AppDriver.waitUntil(1) { false } }

    @Test
    fun aNewShopGoesThroughEveryStepIntoOneStore() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = ShopFlow.openShopTab()
        main.findViewById<View>(R.id.ivCollect).performClick()
        // The cast fails the test if the collect button opens some screen other than step 0.
        val s0 = AppDriver.follow(main) as ShopCollectActivity

        // step 0: commit needs name, address, region and both photos
        click(s0, R.id.btnCommit)
        // The empty form is refused, and the latest toast names the shop name as missing.
        assertTrue(AppDriver.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "请输入店铺名称" })
        type(s0, R.id.etShopName, "陈记糖水")
        click(s0, R.id.tvStreet)
        // The district and street chosen here are what the stored record later holds as region
        // 440106001.
        ShopFlow.pick("天河区", "请选择", "五山街道", "确定")
        assertEquals("五山街道", s0.findViewById<EditText>(R.id.tvStreet).text.toString())
        click(s0, R.id.ivAddress)
        // The picker's start is taken and cleared here, so that the later follow(s0) sees step 1's
        // start and not this one.
        val pick = shadowOf(s0).nextStartedActivityForResult.also { shadowOf(s0).clearNextStartedActivities() }
        // Answers as the address picker would, returning the address and the lat/lng extras; the
        // address comes back in the record's address field.
        shadowOf(s0).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("address", "天河路390号").putExtra("lat", 23.1369).putExtra("lng", 113.3300))
        type(s0, R.id.etWidth, "4.5")
        // Turning this switch on is what the record later holds as signboardIllegal "1".
        s0.findViewById<CompoundButton>(R.id.swWeigui).isChecked = true
        // Each photo button opens the camera, and answerCamera supplies the shot; these two become
        // the record's picsNear and picsFar files.
        click(s0, R.id.btnRecord); answerCamera(s0)
        click(s0, R.id.btnYuanRecord); answerCamera(s0)
        click(s0, R.id.btnCommit)
        val s1 = AppDriver.follow(s0, 20) as ShopCollect1Activity
        val id = s1.intent.getIntExtra("id", -1)
        // The id handed to step 1 must be the largest store id on the server, which means step 0's
        // commit created a new record and did not reuse an existing one.
        assertEquals(synchronized(server.state) { server.state.stores.maxOf { it.i("id")!! } }, id)

        // step 1: licence data, filled by the business-info lookup
        AppDriver.waitUntil(2) { false }
        type(s1, R.id.edtCreditCode, "92440106MA5C0XYZ2B")
        click(s1, R.id.btnSearchInfo)
        assertTrue(AppDriver.waitUntil { s1.findViewById<EditText>(R.id.edtShopName).text.toString() == "广州市天河区阿强糖水店" })
        type(s1, R.id.edtScope, "甜品饮品制售")
        type(s1, R.id.etMianJi, "30")
        // This single business photo is what the record later lists under licPics.
        click(s1, R.id.btnAddBusinessPhoto); answerCamera(s1)
        click(s1, R.id.btnCommit)
        val s2 = AppDriver.follow(s1, 20) as ShopCollect2Activity
        assertEquals(id, s2.intent.getIntExtra("id", -1))

        // step 2: management, a person, the store type from the tree (under category 2, so step 3 follows)
        AppDriver.waitUntil(2) { false }
        type(s2, R.id.etOwner, "陈强")
        type(s2, R.id.edtOperatingTime, "10:00-23:00")
        click(s2, R.id.etShopType)
        ShopFlow.dialogWith("请选择店铺类型")
        // Retail, then convenience store, gives the record category "21" and categoryName 便利店.
        ShopFlow.pick("零售", "便利店")
        click(s2, R.id.btnAdd)
        val persons = s2.findViewById<RecyclerView>(R.id.rvPerson)
        // The row has to be laid out before its name field can be typed into.
        AppDriver.waitUntil { persons.findViewHolderForAdapterPosition(0) != null }
        persons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.etName).setText("小陈")
        // a second person: the first row's fields, recycled for it, no longer write into the first
        click(s2, R.id.btnAdd)
        val people = persons.adapter as PersonAdapter
        // Binding row 0's holder to position 1 imitates RecyclerView recycling it. Afterwards the
        // data must read ["小陈", ""], so the rebind left person 0's name in place.
        people.bindViewHolder(persons.findViewHolderForAdapterPosition(0) as BaseViewHolder, 1)
        assertEquals(listOf("小陈", ""), people.data.map { it.name })
        click(s2, R.id.btnCommit)
        val s3 = AppDriver.follow(s2, 20) as ShopCollect3Activity
        assertEquals(id, s3.intent.getIntExtra("id", -1))

        // step 3: catering data
        AppDriver.waitUntil(2) { false }
        type(s3, R.id.etType, "港式甜品")
        // Turning this switch on becomes catLjfl "1" on the record.
        s3.findViewById<CompoundButton>(R.id.swRefuse).isChecked = true
        click(s3, R.id.btnCommit)
        val s4 = AppDriver.follow(s3, 20) as ShopCollect4Activity
        assertEquals(id, s4.intent.getIntExtra("id", -1))

        // step 4: other statistics; parking and toilet start unchosen on a new record
        AppDriver.waitUntil(2) { false }
        // An id of -1 means that no parking button is checked yet.
        assertEquals(-1, s4.findViewById<android.widget.RadioGroup>(R.id.rgPark).checkedRadioButtonId)
        // These choices reach the record as intIsp "2" and as envTraffic and envPark "1".
        s4.findViewById<FlexRadioGroup>(R.id.rgIsp).setSelect(s4.findViewById(R.id.rbYidong))
        s4.findViewById<CompoundButton>(R.id.cbDt).isChecked = true
        s4.findViewById<CompoundButton>(R.id.rbFb).isChecked = true
        type(s4, R.id.etRemarks, "夜宵档")
        click(s4, R.id.btnCommit)
        // The last commit leaves the wizard and returns to the main screen.
        assertTrue(AppDriver.follow(s4, 20) is MainActivity)

        // The store is copied while the lock is held, so the checks below read a fixed snapshot.
        val store = synchronized(server.state) { server.state.stores.first { it.i("id") == id }.deepCopy() }
        // Exactly one store with this name shows that the steps updated one record instead of
        // adding a record for each step.
        assertEquals(1, synchronized(server.state) { server.state.stores.count { it.s("name") == "陈记糖水" } })
        // Each assertion passes the key as its message, so a failure names the field that differs.
        mapOf("name" to "陈记糖水", "address" to "天河路390号", "region" to "440106001", "status" to "1", "signboardWidth" to "4.5",
            "signboardIllegal" to "1", "licCode" to "92440106MA5C0XYZ2B", "licName" to "广州市天河区阿强糖水店", "businessArea" to "30",
            "manPersonName" to "陈强", "category" to "21", "categoryName" to "便利店", "catStyle" to "港式甜品", "catLjfl" to "1",
            "intIsp" to "2", "envTraffic" to "1", "envPark" to "1", "remark" to "夜宵档"
        ).forEach { (k, v) -> assertEquals(k, v, store.s(k)) }
        assertTrue(store.s("manPersons")!!.contains("小陈"))
        assertTrue(store.s("location")!!.startsWith("[113.32"))
        // Each photo field holds a key that must exist in the server's uploaded files.
        listOf("picsNear", "picsFar", "licPics").forEach { k -> assertTrue(k, server.state.files.containsKey(store.s(k))) }

        // a later edit shows what the steps saved
        main.findViewById<View>(R.id.ivSearchClear).performClick()
        // Clearing the search reloads the history list, and the wait holds until the new shop
        // shows up in it.
        assertTrue(AppDriver.waitUntil { "陈记糖水" in ShopFlow.history(main) })
        val edit = ShopFlow.openRow(main, "陈记糖水")
        assertTrue(AppDriver.waitUntil { edit.findViewById<EditText>(R.id.etShopName).text.toString() == "陈记糖水" })
        assertEquals("天河路390号", edit.findViewById<EditText>(R.id.etAddress).text.toString())

        // turned, steps 1 and 4 get the store twice (kept and fetched again): each photo shows once
        synchronized(server.state) { server.state.stores.first { it.i("id") == id }.put("secGasPics", "upload/seed/a.png") }
        for ((step, flex) in listOf<Pair<Class<out Activity>, Int>>(ShopCollect1Activity::class.java to R.id.businessFlex, ShopCollect4Activity::class.java to R.id.pingzhuangFlex)) {
            // The step is built directly with the id extra, as the wizard passes it.
            val turned = Robolectric.buildActivity(step, Intent(AppDriver.app, step).putExtra("id", id)).setup()
            AppDriver.waitUntil(2) { false }
            // recreate rebuilds the activity with its saved state, and the new instance then loads
            // the store again. The wait after it lets that load arrive before the photos are
            // counted.
            val again = turned.recreate().get()
            AppDriver.waitUntil(3) { false }
            assertEquals(1, again.findViewById<ViewGroup>(flex).childCount)
        }
    }
}
