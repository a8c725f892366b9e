/*
 * Posts false to loading once the event detail fetch completes, whatever the error e holds.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.EventDetail
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getEventDetailCompletion(
    collector: FlowCollector<Results<EventDetail>>,
    e: Throwable?
) {
    loading.postValue(false)
}
