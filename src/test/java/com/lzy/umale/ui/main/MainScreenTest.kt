/*
 * Drives the main screen end to end under Robolectric: each test launches the app, logs in through
 * the real login screen against the inherited `server`, and builds the MainActivity that the login
 * started. `loginToMain` returns an ActivityController so a test can recreate the activity. `page`
 * finds a tab's fragment view by type, and `click` taps a view and then lets posted work run.
 * Assertions read views, adapters and the intents the screen starts. Each
 * `shadowOf(...).nextStartedActivity` call takes the oldest queued intent, so the order of taps
 * and reads matters. Expected counts and ids come from the data the server holds.
 */
package com.lzy.umale.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lzy.umale.AppDriver
import com.lzy.umale.LoginFlowTest
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.model.entity.User
import com.lzy.umale.ui.commit_event.CommitEventActivity
import com.lzy.umale.ui.event.detail.EventDetailActivity
import com.lzy.umale.ui.event.list.EventListActivity
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.hignincidence.HighIncidenceFragment
import com.lzy.umale.ui.main.home.HomeFragment
import com.lzy.umale.ui.main.mine.MineActivity
import com.lzy.umale.ui.main.mine.MineFragment
import com.lzy.umale.ui.main.shop.ShopFragment
import com.lzy.umale.view.BottomBar
import com.lzy.umale.view.SimpleHomeCard
import com.lzy.umale.view.adapter.EventAdapter
import com.lzy.umale.view.adapter.UserTaskAdapter
import com.qmuiteam.qmui.widget.QMUITopBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen and its tabs, each from the app's start and a login against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : StandInTest() {
    /** Launcher → login as [user] → the MainActivity the login starts, kept in a controller. */
    private fun loginToMain(user: String): ActivityController<MainActivity> {
        // The cast assumes the launcher leads straight to the login screen. Any other first screen
        // throws ClassCastException here.
        val login = AppDriver.follow(AppDriver.launch()) as LoginActivity
        // Every login in this class uses the password "123456", so the server must accept it for
        // both accounts.
        LoginFlowTest.login(login, user, "123456")
        // Login finishes asynchronously, so this polls until an activity has been started. It
        // peeks rather than pops, so the intent stays queued for the next line.
        AppDriver.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // `nextStartedActivity` pops the login's intent, and `setup()` runs the activity through
        // create, start, resume and visible, so its views exist before any test reads them.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
    }

    /**
     * Takes the first attached fragment of type F. `first()` throws if none is attached, and
     * `requireView()` throws if its view is not created yet, so callers wait for the view first.
     */
    private inline fun <reified F : Fragment> MainActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<F>().first().requireView()

    /**
     * A missing id makes `findViewById` return null, and the `performClick` call then throws.
     */
    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // The condition is never true, so this always waits out the full limit of 2 and ignores
        // the result. It only gives page switches and loads time to settle.
        AppDriver.waitUntil(2) { false }
    }

    /**
     * The expected type is named at the call site. A view of another type fails with
     * ClassCastException where the result is used.
     */
    private fun <V : View> View.find(id: Int): V = findViewById(id)

    /**
     * Walks the bottom-bar entries and checks that the pager index goes 1, 0, 2, 3 with the
     * matching fragment attached each time. The upload entry starts CommitEventActivity instead of
     * changing page. Recreating the activity must then keep the MINE slot.
     */
    @Test
    fun bottomBarSwitchesPagesOpensReportAndKeepsItsSlot() {
        val c = loginToMain("admin")
        // This is the instance before recreation; after `c.recreate()` the test must call
        // `c.get()` again, as the last two asserts do.
        val main = c.get()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // The pager adds HomeFragment asynchronously, and `page<HomeFragment>()` would fail in
        // `first()` before it exists.
        AppDriver.waitUntil { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        val homeBar = main.page<HomeFragment>().find<View>(R.id.topBar)
        // The height is kept so it can be compared after the page is detached and reattached. A
        // layout that changes the bar's height on each attach would make the later comparison
        // fail.
        val barHeight = homeBar.layoutParams.height
        click(main, R.id.llHighIncidence)
        // The `page` call has no assertion of its own; it throws if no HighIncidenceFragment is
        // attached.
        assertEquals(1, pager.currentItem); main.page<HighIncidenceFragment>()
        // back on home, its top bar (detached and attached again) has the size it had
        click(main, R.id.llHome)
        // Comparing one two-element list shows the index and the height together when the test
        // fails.
        assertEquals(listOf(0, barHeight), listOf(pager.currentItem, homeBar.layoutParams.height))
        click(main, R.id.llShop)
        assertEquals(2, pager.currentItem); main.page<ShopFragment>()
        click(main, R.id.llMine)
        assertEquals(3, pager.currentItem); main.page<MineFragment>()
        click(main, R.id.llEventUpload)
        // The pager index is not checked after the upload tap, because this entry only starts an
        // activity. `component!!` fails if the intent was implicit.
        assertEquals(CommitEventActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // `recreate` destroys the activity and rebuilds it from its saved state, so the selected
        // slot must survive through that state.
        c.recreate()
        AppDriver.waitUntil(2) { false }
        // The bar's position and the pager index (3) are checked separately on the new instance.
        assertEquals(BottomBar.MINE, c.get().findViewById<BottomBar>(R.id.bottomBar).currentPosition)
        assertEquals(3, c.get().findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    /**
     * Checks the home tab: the card counts loaded from the server, a type chip filter, keyword
     * search with and without matches, clearing the search, then opening the detail from the first
     * row and the event list from the audit card.
     */
    @Test
    fun homeShowsServerCountsFiltersSearchesAndOpensDetailAndList() {
        val main = loginToMain("admin").get()
        // This waits for the view as well, because `page()` calls `requireView()`.
        AppDriver.waitUntil { main.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        val home = main.page<HomeFragment>()
        val list = home.find<RecyclerView>(R.id.rvEventList)
        val adapter = list.adapter as EventAdapter
        // `waitUntil` returns whether the condition came true, and `assertTrue` turns a timeout
        // into a failure.
        assertTrue(AppDriver.waitUntil { adapter.data.size == 4 })
        // all 4 events; process 2, audit 1, review 0, end 1; timed out: event 1 (process) and 3 (audit)
        val counts = listOf(R.id.cardAll, R.id.cardTimeout, R.id.cardProcess, R.id.cardAudit, R.id.cardReview, R.id.cardEnd)
            .map { home.find<SimpleHomeCard>(it).let { c -> (c.getChildAt(0) as TextView).text.toString() + (c.visibility == View.VISIBLE) } }
        // Each entry joins the card's first TextView text with its visibility. For example, the
        // all card shows "4" and is visible, which gives "4true". The order follows the id list
        // above: all, timeout, process, audit, review, end.
        assertEquals(listOf("4true", "2true", "2true", "1true", "0true", "1true"), counts)
        // type chip 市容环境 → only event 2
        home.find<ViewGroup>(R.id.flex).let { flex ->
            AppDriver.waitUntil { flex.childCount == 4 }
            // The chips are filled from loaded data, so the test waits for four children before
            // tapping the chip at index 1.
            flex.getChildAt(1).performClick()
        }
        // Comparing the list of ids also checks the order.
        assertTrue(AppDriver.waitUntil { adapter.data.map { it.id } == listOf(2) })
        // The chip at index 0 lifts the type filter, so all 4 events come back.
        home.find<ViewGroup>(R.id.flex).getChildAt(0).performClick()
        assertTrue(AppDriver.waitUntil { adapter.data.size == 4 })
        // keyword in 内容
        home.find<TextView>(R.id.etSearch).text = "垃圾"
        home.find<View>(R.id.tvSearch).performClick()
        assertTrue(AppDriver.waitUntil { adapter.data.map { it.id } == listOf(2) })
        // a keyword nothing matches: empty view, no crash
        home.find<TextView>(R.id.etSearch).text = "没有这个"
        home.find<View>(R.id.tvSearch).performClick()
        // A keyword with no match must leave the list empty and attach the adapter's empty view.
        assertTrue(AppDriver.waitUntil { adapter.data.isEmpty() && adapter.hasEmptyView() })
        home.find<View>(R.id.ivSearchClear).performClick()
        assertTrue(AppDriver.waitUntil { adapter.data.size == 4 })
        // RecyclerView creates view holders only during layout. Without this measure and layout,
        // `findViewHolderForAdapterPosition` returns null and the `!!` throws. 1080×2000 is the
        // size it is laid out at.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(EventDetailActivity::class.java.name, detail.component!!.className)
        // The default of -1 makes a missing extra fail. After clearing the search, the first row
        // is event 4.
        assertEquals(4, detail.getIntExtra("eventId", -1))
        // A count card opens EventListActivity and passes the step name, here "audit", as the
        // "step" extra.
        home.find<View>(R.id.cardAudit).performClick()
        val eventList = shadowOf(main).nextStartedActivity
        assertEquals(EventListActivity::class.java.name, eventList.component!!.className)
        assertEquals("audit", eventList.getStringExtra("step"))
    }

    /**
     * Opens the event list from the process card, checks its two events, its title and a row tap.
     * It then opens the all card while home has a search with no match, and expects an empty list.
     */
    @Test
    fun eventListShowsTheCardsEventsPagedAndOpensDetail() {
        val main = loginToMain("admin").get()
        AppDriver.waitUntil { main.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        val home = main.page<HomeFragment>()
        home.find<View>(R.id.cardProcess).performClick()
        // `AppDriver.start` launches the intent that the card tap queued on the main activity.
        val list = AppDriver.start(shadowOf(main).nextStartedActivity) as EventListActivity
        val adapter = list.findViewById<RecyclerView>(R.id.rvEventList).adapter as EventAdapter
        // These are the two process events counted on home, with event 2 first.
        assertTrue(AppDriver.waitUntil { adapter.data.map { it.id } == listOf(2, 1) })
        // The list's top bar title must equal the title of the card that opened it.
        assertEquals(home.find<SimpleHomeCard>(R.id.cardProcess).title, list.findViewById<QMUITopBar>(R.id.topBar).title)
        list.findViewById<RecyclerView>(R.id.rvEventList).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(EventDetailActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        // an empty first page shows the empty view
        home.find<TextView>(R.id.etSearch).text = "没有这个"
        home.find<View>(R.id.tvSearch).performClick()
        // The keyword set on home is still in effect when the all card is tapped, so the list it
        // opens gets an empty first page.
        home.find<View>(R.id.cardAll).performClick()
        val empty = AppDriver.start(shadowOf(main).nextStartedActivity) as EventListActivity
        val emptyAdapter = empty.findViewById<RecyclerView>(R.id.rvEventList).adapter as EventAdapter
        assertTrue(AppDriver.waitUntil { emptyAdapter.data.isEmpty() && emptyAdapter.hasEmptyView() })
    }

    /**
     * Logged in as the other account, checks the task tab: tab labels with counts, the totals, the
     * countdown per row, opening a row's detail, and the department-task toggle.
     */
    @Test
    fun taskTabShowsCountsStatisticsCountdownAndDepartmentTasks() {
        val main = loginToMain("zhangsan").get()
        click(main, R.id.llHighIncidence)
        val tasks = main.page<HighIncidenceFragment>()
        val tabs = tasks.find<TabLayout>(R.id.tabLayout)
        val adapter = tasks.find<RecyclerView>(R.id.rvEvent).adapter as UserTaskAdapter
        // The test waits for the last items to load, the third tab label and two rows, before
        // reading the rest. Each tab label is its name followed by its count.
        assertTrue(AppDriver.waitUntil { tabs.getTabAt(2)?.text == "已完成1" && adapter.data.size == 2 })
        assertEquals(listOf("待处理2", "已超时1"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("3", tasks.find<TextView>(R.id.tvProcessCount).text.toString())
        assertEquals("1", tasks.find<TextView>(R.id.tvEndCount).text.toString())
        val rv = tasks.find<RecyclerView>(R.id.rvEvent)
        // The rows are laid out so that the view holders at positions 0 and 1 exist.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 2000)
        // event 2: 20 of its 60 minutes gone; event 1: 300 of 60
        val downs = (0..1).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTimeDown).text.toString() }
        // Event 2 has about 40 minutes left. The pattern accepts 00:30 to 00:49 with any seconds,
        // which allows for the time the test takes. Event 1 is past its limit and shows 已超时. The
        // list of both texts is the failure message.
        assertTrue(downs.toString(), downs[0].matches(Regex("00:[34][0-9]:[0-9]{2}")) && downs[1] == "已超时")
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(EventDetailActivity::class.java.name, detail.component!!.className)
        // Row 1 is event 1, which is passed as the "eventId" extra.
        assertEquals(1, detail.getIntExtra("eventId", -1))
        tasks.find<View>(R.id.rbDeptTask).performClick()
        // After the switch to department tasks, the completed tab shows 2 instead of 1.
        assertTrue(AppDriver.waitUntil { tabs.getTabAt(2)?.text == "已完成2" })
    }

    /**
     * Checks the mine tab's name and login, the same user shown by a standalone MineActivity, and
     * that confirming logout ends one server session, returns to login and clears the stored user.
     */
    @Test
    fun mineShowsTheUserAndLogsOut() {
        val main = loginToMain("admin").get()
        click(main, R.id.llMine)
        val mine = main.page<MineFragment>()
        assertEquals("管理员", mine.find<TextView>(R.id.tvName).text.toString())
        // The job line shows the login name "admin".
        assertEquals("admin", mine.find<TextView>(R.id.tvJob).text.toString())
        // `MineActivity.intent(main)` starts the standalone version, and `AppDriver.texts`
        // collects its texts for the check.
        val alone = AppDriver.start(MineActivity.intent(main))
        assertTrue(AppDriver.waitUntil { AppDriver.texts(alone).contains("管理员") })
        // The session count is taken before logout; the logout must remove exactly one session on
        // the server.
        val sessions = server.sessions.size
        mine.find<View>(R.id.btnLogout).performClick()
        // The latest dialog is the confirmation that the logout button shows.
        val dialog = ShadowDialog.getLatestDialog()
        // Depth-first search for a TextView whose text equals `t`. It returns the first match, or
        // null if there is none.
        fun findText(v: View, t: String): View? = if (v is TextView && v.text == t) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), t) } }
        // Tapping 确定 confirms the logout. The `!!` fails if the dialog has no such button.
        findText(dialog.window!!.decorView, "确定")!!.performClick()
        assertTrue(AppDriver.waitUntil { server.sessions.size == sessions - 1 })
        // `follow` moves to the activity that `main` started, which must be the login screen.
        val next = AppDriver.follow(main)
        assertTrue(next is LoginActivity)
        assertEquals(null, User.getUser())
    }
}
