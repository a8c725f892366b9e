/*
 * Handles each store-detail result: a failure goes to the global error handler, and a success
 * updates the view model's store and image URI before the shop value is posted.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store
import com.lzy.umale.utils.globalErrorHandle

internal class ShopDetailCollector(private val viewModel: ShopCollectViewModel) :
    suspend (Results<Store>) -> Unit {
    override suspend fun invoke(results: Results<Store>) {
        if (results is Results.Failure) {
            globalErrorHandle(results.error)
        } else if (results is Results.Success) {
            // The store is set before posting, so observers of shop already see the matching
            // store.
            viewModel.store = results.data
            viewModel.genImgUri(results.data)
            viewModel.shop.postValue(results.data!!)
        }
    }
}
