/*
 * Posts true to the shared loading flag as the store-detail flow starts. ShopDetailLoadingFinisher
 * clears it on completion.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store

internal class ShopDetailLoadingStarter(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<Store>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Results<Store>>) {
        viewModel.loading.postValue(true)
    }
}
