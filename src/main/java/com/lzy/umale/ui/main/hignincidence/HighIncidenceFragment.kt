/*
 * Shows a paged, tab-filtered task list with summary statistics, all driven by
 * HighIncidenceViewModel's LiveData. Tab switches, the task-type radio group, pull-to-refresh and
 * load-more each set the view model's page (and task type) first, then request data; the observers
 * push the results into UserTaskAdapter and the tab titles. Task updates arriving on the
 * LiveEventBus channel are merged into the visible list in place, after which counts and
 * statistics are fetched again. The page value is shared state: the list observer reads it to
 * choose between replacing and appending, so it must be set before each request.
 */
package com.lzy.umale.ui.main.hignincidence

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.R
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentHighIncidenceBinding
import com.lzy.umale.model.entity.UserTask
import com.lzy.umale.ui.event.detail.EventDetailActivity
import com.lzy.umale.utils.handleAdapter
import com.lzy.umale.view.adapter.UserTaskAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class HighIncidenceFragment : BaseFragment<FragmentHighIncidenceBinding>(){

    private val viewModel : HighIncidenceViewModel by viewModel()
    internal val adapter = UserTaskAdapter()
    private var timeJob: Job? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached before bind(), because bind() ends by starting the first load.
        initView()
        bind()

    }


    private fun initView() {
        // Load-more bumps the page and re-requests the current tab; the observer then sees a page
        // above 1 and appends instead of replacing.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.page = viewModel.page + 1
            //重新请求
            getEvents(binding.tabLayout.selectedTabPosition)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val id = adapter.getItem(position).instanceId
            startActivity(EventDetailActivity.intent(requireContext(),id))
        }
        binding.rvEvent.adapter = adapter


        binding.tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Switching tab restarts at page 1, so the next result replaces the list.
                viewModel.page = 1
                //重新请求
                getEvents(tab?.position?:0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Changing the task type resets paging and reloads the list, the statistics and the
        // counts.
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            viewModel.page = 1
            when(checkedId){
                R.id.rbUserTask -> {
                    viewModel.taskType = HighIncidenceViewModel.TASK_TYPE_USER
                }
                R.id.rbDeptTask -> {
                    viewModel.taskType = HighIncidenceViewModel.TASK_TYPE_DEPT
                }
            }
            getAllData()
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.page = 1
            getAllData()
        }

    }

    private fun bind() {
        viewModel.userTasks.observe(viewLifecycleOwner){
            // Page 1 means a fresh list. A result at least pageSize long is taken to mean more may
            // follow: if pageSize were 20, 20 items keep load-more open and 19 close it.
            var refresh = viewModel.page == 1
            val hasNext = it.size >= viewModel.pageSize
            handleAdapter(refresh,hasNext,data = it.toMutableList(),adapter = adapter)

            //更新事件时间
            // One loop at a time: a new task list replaces the running one.
            timeJob?.cancel()
            timeJob = lifecycleScope.launch(Dispatchers.IO) {
                // Once per second every visible row is redrawn so elapsed times stay current; the
                // loop stops when the fragment's lifecycle scope is cancelled.
                while (true){
                    if(!isActive){
                        return@launch
                    }
                    delay(1000)
                    withContext(Dispatchers.Main){
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        }

        viewModel.taskCount.observe(viewLifecycleOwner){
            binding.tabLayout.getTabAt(0)?.text = "待处理${it.waitProcess}"
            binding.tabLayout.getTabAt(1)?.text = "已超时${it.timeout}"
            binding.tabLayout.getTabAt(2)?.text = "已完成${it.processed}"
        }

        viewModel.loading.observe(viewLifecycleOwner){
            binding.refreshLayout.isRefreshing = it
        }

        viewModel.statistic.observe(viewLifecycleOwner){
            binding.tvProcessCount.text = it.created.toString()
            binding.tvEndCount.text = it.processed.toString()
            // With nothing processed the mean would divide by zero, so a fixed 0Min is shown;
            // otherwise the text is useMinute per processed task.
            if(it.processed!=0){
                binding.tvTime.text = "${it.useMinute/it.processed}Min"
            }else{
                binding.tvTime.text = "0Min"
            }
        }

        LiveEventBus.get().with("UserTask::class.java", UserTask::class.java)
            .observe(viewLifecycleOwner){
                // Status 1 is treated as pending and any higher status as finished; a change is
                // applied only where it fits the selected tab.
                it?.let {
                    //重复通知则更新
                    val selectedTab = binding.tabLayout.selectedTabPosition
                    val position = findSamePosition(it)
                    // A known row is replaced on tab 0 while still pending, and removed on tabs 0
                    // and 1 once finished; on tab 2 it is left as is.
                    if(position!=-1){
                        //取更新至待处理
                        if(it.status==1 && selectedTab==0){
                            adapter.setData(position,it)
                        }
                        //取移出已完成
                        else if(it.status>1 && selectedTab<2){
                            adapter.removeAt(position)
                        }
                    }else{
                        //取插入待处理
                        if(it.status==1 && selectedTab<2){
                            // A new pending task goes to the top on tabs 0 and 1, while a new
                            // finished task is inserted only on tab 2.
                            adapter.addData(0,it)
                            //移动至顶端
                            binding.rvEvent.smoothScrollToPosition(0)
                        }
                        //取插入已完成
                        else if(it.status>1 && selectedTab==2){
                            adapter.addData(0,it)
                            //移动至顶端
                            binding.rvEvent.smoothScrollToPosition(0)
                        }
                    }
                    // Counts and statistics are reloaded after every non-null event, even when the
                    // list itself was not touched.
                    viewModel.getUserTaskStatistics()
                    viewModel.getTaskCount()
                }
            }

        // The first load runs only after every observer is registered, so its results are shown.
        getAllData()

    }





    private fun findSamePosition(userTask: UserTask) : Int{
        //找一个相同id的
        return adapter.data.indexOfLast {
            it.id == userTask.id
        }
    }


    private fun getAllData(){
        // A null event is posted first: it clears the task dot on the bottom bar, while the
        // observer here ignores null.
        LiveEventBus.get().with("UserTask::class.java", UserTask::class.java).postEvent(null)
        getEvents(binding.tabLayout.selectedTabPosition)
        viewModel.getUserTaskStatistics()
        viewModel.getTaskCount()
    }

    private fun getEvents(position : Int) {
        // Tab 0 calls getTasks(1,-1), tab 1 getTasks(1,1) and tab 2 getTasks(2,-1); any other
        // position, such as -1 with no tab selected, requests nothing.
        when(position){
            0-> viewModel.getTasks(1,-1)
            1-> viewModel.getTasks(1,1)
            2-> viewModel.getTasks(2,-1)
        }
    }

    companion object{
        fun instance() = HighIncidenceFragment()
    }


}
