/*
 * Handles one street-and-monitor result, sending failures to the global error handler before
 * anything else.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.MonitorStreet
import com.lzy.umale.utils.globalErrorHandle

/**
 * Failures leave monitorStreets unchanged; successes publish the list to monitorStreets.
 */
class StreetAndMonitorCollector(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(results: Results<List<MonitorStreet>>) {
    when (results) {
      is Results.Failure -> globalErrorHandle(results.error)
      is Results.Success -> {
        // The received list is posted as is, so an empty list is published like any other.
        viewModel.monitorStreets.postValue(results.data)
      }
    }
  }
}
