/*
 * Posts false to the shared loading flag when the pavilion-history flow completes, whether it ends
 * normally or with an error. The throwable is not inspected here.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Pavilion

internal class PavilionHistoryLoadingFinisher(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<List<Pavilion>>>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Results<List<Pavilion>>>,
        e: Throwable?
    ) {
        viewModel.loading.postValue(false)
    }
}
