/*
 * Sets the shared loading flag to true at the start of the street-and-monitor request;
 * StreetAndMonitorDone later sets it false.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.MonitorStreet
import kotlinx.coroutines.flow.FlowCollector

class StreetAndMonitorStart(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(collector: FlowCollector<Results<List<MonitorStreet>>>) {
    viewModel.loading.postValue(true)
  }
}
