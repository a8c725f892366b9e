/*
 * Raises the view model's loading flag when the store history fetch begins.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store
import kotlinx.coroutines.flow.FlowCollector

class ShopCollectViewModelGetStoreHistoryStart constructor(
    private val model: ShopCollectViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Results<List<Store>>>) {
        // The matching Catch or Collect handler posts false again when the fetch ends.
        model.loading.postValue(true)
    }
}
