/*
 * Posts false to the shared loading flag once the store-detail flow completes. This happens on
 * both success and failure, and the throwable is ignored.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store

internal class ShopDetailLoadingFinisher(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<Store>>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Results<Store>>,
        e: Throwable?
    ) {
        viewModel.loading.postValue(false)
    }
}
