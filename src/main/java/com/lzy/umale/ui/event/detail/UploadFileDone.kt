/*
 * Clears the loading flag when the upload completes; both arguments are unused, so the outcome
 * makes no difference.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

class UploadFileDone(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(
      collector: FlowCollector<Results<String>>,
      e: Throwable?
  ) {
    viewModel.loading.postValue(false)
  }
}
