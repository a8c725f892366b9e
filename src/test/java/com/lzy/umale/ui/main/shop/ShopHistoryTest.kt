/*
 * Tests the SHOP tab's history for the other login: the visible status tabs, paging with a
 * load-more that fails and is then retried, the completed tab, keyword search, opening a store row
 * and a pavilion row, and the person icon. `seedStores` runs once before the class and adds 21
 * stores. With the 2 stores already on the server, that makes 23, more than the first page of 20.
 */
package com.lzy.umale.ui.main.shop

import android.widget.EditText
import android.widget.RadioButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lzy.umale.AppDriver
import com.lzy.umale.R
import com.lzy.umale.StandInTest
import com.lzy.umale.standin.fail
import com.lzy.umale.standin.put
import com.lzy.umale.standin.shopRoutes
import com.lzy.umale.ui.main.mine.MineActivity
import com.lzy.umale.ui.main.shop.collect.GangTingCollectActivity
import com.lzy.umale.ui.main.shop.collect.ShopCollectActivity
import com.lzy.umale.ui.main.shop.ShopFlow.history
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collection history on the SHOP tab, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopHistoryTest : StandInTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedStores() {
            // 21 more unfinished stores, so the history has a second page
            synchronized(server.state) {
                // The stores get ids 101 to 121 and status 1, and their modified time is taken
                // from the server's clock.
                for (n in 1..21) server.state.stores += JsonObject().apply {
                    put("id", 100 + n); put("name", "测试店$n"); put("status", 1); put("gmtModified", server.state.time())
                }
            }
        }
    }

    @Test
    fun historyFiltersSearchesPagesAndOpensRows() {
        val main = ShopFlow.openShopTab("zhangsan")
        // the status tabs (the SHOP page's own one-tab row is hidden)
        val tabs = ShopFlow.find(main.window.decorView, TabLayout::class.java) { it.isShown }!!
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // without ai_webapp_shop_department the department tab is gone
        assertTrue(AppDriver.waitUntil { tabs.tabCount == 3 })
        // The first page holds 20 of the 23 stores, and the refresh spinner must be off after it
        // loads.
        assertEquals(20, history(main).size)
        assertFalse(refresh.isRefreshing)

        // load-more brings page 2 (the two seeded stores are the oldest); when it fails once, the
        // footer's retry asks for page 2 again
        server.route("GET", "store/history") { fail(0, "服务繁忙") }
        // The history route now fails, so the load-more below ends in Fail.
        val rows = ShopFlow.list(main)
        val adapter = rows.adapter as BaseQuickAdapter<*, *>
        // Scrolling to the last row makes the adapter's load-more module request page 2.
        rows.scrollToPosition(adapter.itemCount - 1)
        assertTrue(AppDriver.waitUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail })
        // The normal routes are restored before the retry.
        shopRoutes(server)
        // The last item is the load-more footer in its Fail state, and tapping it requests page 2
        // again.
        rows.findViewHolderForAdapterPosition(adapter.itemCount - 1)!!.itemView.performClick()
        // 20 from page 1 plus the 3 left on page 2 makes 23, including the two original stores.
        assertTrue(AppDriver.waitUntil { history(main).size == 23 })
        assertTrue(history(main).containsAll(listOf("老王烧腊", "好又多便利店")))

        // 已完成: only the store that ended at step 0 (停业)
        tabs.getTabAt(2)!!.select()
        assertTrue(AppDriver.waitUntil { history(main) == listOf("好又多便利店") })
        tabs.getTabAt(0)!!.select()
        // Back on the first tab, the first page of 20 shows again.
        assertTrue(AppDriver.waitUntil { history(main).size == 20 })
        main.findViewById<EditText>(R.id.etSearch).setText("老王")
        main.findViewById<android.view.View>(R.id.tvSearch).performClick()
        assertTrue(AppDriver.waitUntil { history(main) == listOf("老王烧腊") })
        // After a search the refresh spinner must not be left on.
        assertFalse(refresh.isRefreshing)
        val store = ShopFlow.openRow(main, "老王烧腊")
        assertTrue(store is ShopCollectActivity)
        // The row passes the store's id, 1, as the "id" extra.
        assertEquals(1, store.intent.getIntExtra("id", 0))
        main.findViewById<android.view.View>(R.id.ivSearchClear).performClick()
        assertTrue(AppDriver.waitUntil { history(main).size == 20 })

        // The pavilion radio button switches the list to pavilions, and only one exists.
        main.findViewById<RadioButton>(R.id.rbGt).isChecked = true
        assertTrue(AppDriver.waitUntil { history(main) == listOf("五山报刊亭") })
        val pavilion = ShopFlow.openRow(main, "五山报刊亭")
        assertTrue(pavilion is GangTingCollectActivity)
        assertEquals(1, pavilion.intent.getIntExtra("id", 0))

        main.findViewById<android.view.View>(R.id.ivPerson).performClick()
        // The person icon opens MineActivity.
        assertTrue(AppDriver.follow(main) is MineActivity)
    }
}
