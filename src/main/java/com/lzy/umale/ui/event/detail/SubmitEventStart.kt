/*
 * Sets the loading flag to true as an event submission starts; SubmitEventDone resets it.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

class SubmitEventStart(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(collector: FlowCollector<Results<Any?>>) {
    viewModel.loading.postValue(true)
  }
}
