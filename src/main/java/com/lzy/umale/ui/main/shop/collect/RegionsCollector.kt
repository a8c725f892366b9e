/*
 * Handles each region-list result: a failure is passed only to the global error handler, with no
 * view model error posted, and a success is posted to the view model's regions.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Region
import com.lzy.umale.utils.globalErrorHandle

internal class RegionsCollector(private val viewModel: ShopCollectViewModel) :
    suspend (Results<List<Region>>) -> Unit {
    override suspend fun invoke(results: Results<List<Region>>) {
        if (results is Results.Failure) {
            globalErrorHandle(results.error)
        } else if (results is Results.Success) {
            // The !! throws if a success has null data.
            viewModel.regions.postValue(results.data!!)
        }
    }
}
