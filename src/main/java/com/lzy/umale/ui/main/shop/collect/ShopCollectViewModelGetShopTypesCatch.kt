/*
 * Clears the view model's loading flag when the shop types fetch ends with a thrown error.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.ShopType
import kotlinx.coroutines.flow.FlowCollector

class ShopCollectViewModelGetShopTypesCatch constructor(
    private val model: ShopCollectViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Results<List<ShopType>>>, e: Throwable) {
        // This false pairs with the true that the matching Start handler posts.
        model.loading.postValue(false)
    }
}
