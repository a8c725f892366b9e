/*
 * Clears the view model's loading flag when the store history fetch ends with a thrown error.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store
import kotlinx.coroutines.flow.FlowCollector

class ShopCollectViewModelGetStoreHistoryCatch constructor(
    private val model: ShopCollectViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Results<List<Store>>>, e: Throwable) {
        // This false pairs with the true that the matching Start handler posts.
        model.loading.postValue(false)
    }
}
