/*
 * Clears the view model's loading flag when the store type tree fetch ends with a thrown error.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.StoreType
import kotlinx.coroutines.flow.FlowCollector

class ShopCollectViewModelGetShopTypeTreeCatch constructor(
    private val model: ShopCollectViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Results<List<StoreType>>>, e: Throwable) {
        // This false pairs with the true that the matching Start handler posts.
        model.loading.postValue(false)
    }
}
