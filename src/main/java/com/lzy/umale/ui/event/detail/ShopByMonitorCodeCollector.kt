/*
 * Routes one shop lookup result: failures go to the global error handler and leave shops
 * untouched, successes publish the list.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.utils.globalErrorHandle

class ShopByMonitorCodeCollector(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(results: Results<List<Shop>>) {
    when (results) {
      is Results.Failure -> globalErrorHandle(results.error)
      is Results.Success -> {
        // An empty list is published too; nothing is filtered.
        viewModel.shops.postValue(results.data)
      }
    }
  }
}
