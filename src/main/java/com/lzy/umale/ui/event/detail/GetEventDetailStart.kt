/*
 * Sets loading to true as the event detail fetch starts; nothing is emitted to the collector.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.EventDetail
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getEventDetailStart(collector: FlowCollector<Results<EventDetail>>) {
    loading.postValue(true)
}
