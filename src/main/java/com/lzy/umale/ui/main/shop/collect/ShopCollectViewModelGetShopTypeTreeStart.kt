/*
 * Raises the view model's loading flag when the store type tree fetch begins.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.StoreType
import kotlinx.coroutines.flow.FlowCollector

class ShopCollectViewModelGetShopTypeTreeStart constructor(
    private val model: ShopCollectViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Results<List<StoreType>>>) {
        // The matching Catch or Collect handler posts false again when the fetch ends.
        model.loading.postValue(true)
    }
}
