/*
 * Sets the shared loading flag to true before the regions flow emits, in the onStart action shape;
 * the collector argument is unused.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Region

internal class RegionsLoadingStarter(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<List<Region>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Results<List<Region>>>) {
        viewModel.loading.postValue(true)
    }
}
