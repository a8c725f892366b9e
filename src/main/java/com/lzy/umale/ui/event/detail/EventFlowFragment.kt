/*
 * Shows the task list of the event held in the activity-shared EventDetailViewModel.
 * onActivityCreated sets up the adapter before subscribing, so each eventResult emission replaces
 * the list with that event's tasks.
 */
package com.lzy.umale.ui.event.detail

import android.os.Bundle
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentEventFlowBinding
import com.lzy.umale.view.adapter.EventFlowAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * @Intro: 事件流程 Fragment
 */
class EventFlowFragment : BaseFragment<FragmentEventFlowBinding>() {

    private val viewModel by sharedViewModel<EventDetailViewModel>()
    private lateinit var flowAdapter: EventFlowAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        bind()
    }

    private fun initView() {
        flowAdapter = EventFlowAdapter().apply {
            setFragmentManager(childFragmentManager)
        }
        binding.rvFlow.adapter = flowAdapter
    }

    private fun bind() {
        //事件详情返回
        viewModel.eventResult.observe(viewLifecycleOwner) {
            // Passes the adapter a new mutable copy of the tasks rather than the result's own
            // list; an event with no tasks empties the view.
            flowAdapter.setNewInstance(it.tasks.toMutableList())
        }
    }

    companion object {
        fun instance() = EventFlowFragment()
    }
}
