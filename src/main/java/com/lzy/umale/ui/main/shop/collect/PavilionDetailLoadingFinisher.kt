/*
 * Resets the view model's shared loading flag to false when the pavilion-detail flow completes.
 * The signature matches an onCompletion action, and the completion throwable is ignored.
 */
package com.lzy.umale.ui.main.shop.collect

import kotlinx.coroutines.flow.FlowCollector

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Pavilion

internal class PavilionDetailLoadingFinisher(private val viewModel: ShopCollectViewModel) :
    suspend (FlowCollector<Results<Pavilion>>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Results<Pavilion>>,
        e: Throwable?
    ) {
        viewModel.loading.postValue(false)
    }
}
