/*
 * Clears the loading flag once the submission completes, whatever the outcome, since the error
 * argument is never read.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

class SubmitEventDone(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(
      collector: FlowCollector<Results<Any?>>,
      e: Throwable?
  ) {
    viewModel.loading.postValue(false)
  }
}
