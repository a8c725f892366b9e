package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives control results and deliberately ignores both outcomes, so callers get no success or
 * failure signal.
 */
class EventDetailViewModelControlMonitorCollector : FlowCollector<Results<Any>> {

    // The control result is consumed without any follow-up action.
    override suspend fun emit(value: Results<Any>) {
        when (value) {
            is Results.Failure -> {}
            is Results.Success -> {}
        }
    }
}
