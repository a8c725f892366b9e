/*
 * Handles each pavilion-detail result from a flow: a failure goes to the global error handler, and
 * a success is posted to the view model's pavilion value. Other result variants are ignored.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.utils.globalErrorHandle

internal class PavilionDetailCollector(private val viewModel: ShopCollectViewModel) :
    suspend (Results<Pavilion>) -> Unit {
    override suspend fun invoke(results: Results<Pavilion>) {
        if (results is Results.Failure) {
            globalErrorHandle(results.error)
        } else if (results is Results.Success) {
            // The !! throws if a success carries null data.
            viewModel.pavilion.postValue(results.data!!)
        }
    }
}
