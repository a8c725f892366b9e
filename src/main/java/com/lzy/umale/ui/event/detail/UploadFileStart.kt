/*
 * Sets the loading flag to true as an upload starts; UploadFileDone sets it back to false.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

class UploadFileStart(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(collector: FlowCollector<Results<String>>) {
    viewModel.loading.postValue(true)
  }
}
