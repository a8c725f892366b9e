/*
 * Clears the shared loading flag when the regions flow completes. The flag is also written by the
 * shop and pavilion starters and finishers, so the last write wins.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Region

internal class RegionsLoadingFinisher(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<List<Region>>>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Results<List<Region>>>,
        e: Throwable?
    ) {
        viewModel.loading.postValue(false)
    }
}
