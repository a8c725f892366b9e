/*
 * Sets the shared loading flag back to false when the shop lookup finishes.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Shop
import kotlinx.coroutines.flow.FlowCollector

class ShopByMonitorCodeDone(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(
      collector: FlowCollector<Results<List<Shop>>>,
      e: Throwable?
  ) {
    // The error argument is never read, so loading clears after success and failure alike.
    viewModel.loading.postValue(false)
  }
}
