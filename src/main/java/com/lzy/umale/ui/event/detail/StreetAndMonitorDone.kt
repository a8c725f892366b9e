/*
 * Sets the shared loading flag back to false when the street-and-monitor request completes,
 * whether or not an error occurred.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.MonitorStreet
import kotlinx.coroutines.flow.FlowCollector

class StreetAndMonitorDone(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(
      collector: FlowCollector<Results<List<MonitorStreet>>>,
      e: Throwable?
  ) {
    viewModel.loading.postValue(false)
  }
}
