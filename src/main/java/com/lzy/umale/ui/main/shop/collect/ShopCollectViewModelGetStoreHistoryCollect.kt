/*
 * Handles each store history result by clearing loading, then either passes a failure's error on
 * or publishes the returned store list.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store
import com.lzy.umale.utils.globalErrorHandle

class ShopCollectViewModelGetStoreHistoryCollect constructor(
    private val model: ShopCollectViewModel
) {
    suspend operator fun invoke(results: Results<List<Store>>) {
        // The repo flows catch their own errors, so loading is cleared here too.
        model.loading.postValue(false)
        // The type fetches only show a toast on failure, but this one passes the error to both the
        // global handler and the view model's error field. A Success with null data throws at the
        // !!.
        when (results) {
            is Results.Failure -> {
                globalErrorHandle(results.error)
                model.error.postValue(results.error)
            }
            is Results.Success -> model.history.postValue(results.data!!)
        }
    }
}
