package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.utils.globalErrorHandle

internal class PavilionHistoryCollector(private val viewModel: ShopCollectViewModel) :
    suspend (Results<List<Pavilion>>) -> Unit {
    override suspend fun invoke(results: Results<List<Pavilion>>) {
        // As for the store history, and unlike the detail and region collectors, a failure is also
        // posted to error so the screen can react.
        if (results is Results.Failure) {
            globalErrorHandle(results.error)
            viewModel.error.postValue(results.error)
        } else if (results is Results.Success) {
            // Throws if a success carries null data.
            viewModel.pavilionHistory.postValue(results.data!!)
        }
    }
}
