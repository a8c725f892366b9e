/*
 * Posts true to the view model's loading flag before the pavilion-history flow starts emitting.
 * PavilionHistoryLoadingFinisher later posts false to the same flag.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Pavilion

internal class PavilionHistoryLoadingStarter(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<List<Pavilion>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Results<List<Pavilion>>>) {
        viewModel.loading.postValue(true)
    }
}
