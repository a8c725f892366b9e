/*
 * Shows a paged list of events, filtered by the options that come in the launch intent. The
 * companion builds that intent. initView copies its extras into the view model and wires up
 * load-more, item clicks and pull-to-refresh. bind observes the loading, page and error LiveData.
 * Every fetch follows one pattern: set viewModel.page, then call getEventListByType. The rows come
 * back through eventPage and go to handleAdapter. onResume resets to page 1, so coming back from
 * the detail screen reloads the list.
 */
package com.lzy.umale.ui.event.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityEventListBinding
import com.lzy.umale.ui.event.detail.EventDetailActivity
import com.lzy.umale.utils.handleAdapter
import com.lzy.umale.view.adapter.EventAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventListActivity : BaseActivity<ActivityEventListBinding>(){

    private val viewModel: EventListViewModel by viewModel()

    private lateinit var adapter : EventAdapter

    companion object{
        /**
         * The defaults match the fallbacks read back in initView (timeout -1, field "title"), so
         * leaving out an argument gives the same view model state. A null string is still put as
         * an extra and is read back as null.
         */
        fun intent(context: Context,
                   title: String,
                   timeout: Int = -1,
                   step: String? = null,
                   monitorCode: String? = null,
                   field: String = "title",
                   name: String? = null,
                   type: String? = null,
                   region: String? = null,
                   date: String? = null
        ) : Intent{
            return Intent(context, EventListActivity::class.java)
                .putExtra("title", title)
                .putExtra("timeout", timeout)
                .putExtra("step", step)
                .putExtra("monitorCode", monitorCode)
                .putExtra("field", field)
                .putExtra("name", name)
                .putExtra("type", type)
                .putExtra("region", region)
                .putExtra("date", date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first, because it assigns the lateinit adapter that bind's observer
        // callbacks use.
        initView()
        bind()
    }

    private fun bind(){
        viewModel.loading.observe(this){
            binding.refreshLayout.isRefreshing = it
        }

        viewModel.eventPage.observe(this){
            // This passes whether the rows are for page 1 and whether a full page came back. With
            // pageSize 20, 20 rows give true and 15 rows give false. On a failure the view model
            // posts an empty list, which also lands here.
            handleAdapter(viewModel.page == 1, it.size >= viewModel.pageSize, data = it.toMutableList(), adapter = adapter)
        }

        viewModel.error.observe(this){
            // Only a load-more that is in progress is marked failed. A failed refresh just stops
            // the spinner through the loading observer.
            if (adapter.loadMoreModule.isLoading){
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    private fun initView(){
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.setTitle(intent.getStringExtra("title"))
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            super.onBackPressed()
        }

        viewModel.timeout = intent.getIntExtra("timeout", -1)
        viewModel.step = intent.getStringExtra("step")
        viewModel.monitorCode = intent.getStringExtra("monitorCode")
        viewModel.field = intent.getStringExtra("field") ?: "title"
        viewModel.name = intent.getStringExtra("name")
        viewModel.type = intent.getStringExtra("type")
        viewModel.region = intent.getStringExtra("region")
        viewModel.date = intent.getStringExtra("date")
        viewModel.getEventListByType()

        adapter = EventAdapter()
        // Load-more is not triggered when the first page does not fill the list.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            // The page number goes up before the fetch, so the result arrives with page above 1.
            viewModel.page += 1
            viewModel.getEventListByType()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            startActivity(EventDetailActivity.intent(this, item.id))
        }
        binding.rvEventList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the refreshed result count as a first page.
            viewModel.page = 1
            viewModel.getEventListByType()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.page = 1
        viewModel.getEventListByType()
    }
}
