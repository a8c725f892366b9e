package com.lzy.umale.ui.main.shop.collect

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.ShopType

class ShopCollectViewModelGetShopTypesCollect constructor(
    private val model: ShopCollectViewModel
) {
    /**
     * A Failure only shows a short toast and leaves shopTypes unchanged. A Success must carry
     * non-null data, or !! throws.
     */
    suspend operator fun invoke(results: Results<List<ShopType>>) {
        // The repo flows catch their own errors, so loading is cleared here too.
        model.loading.postValue(false)
        when (results) {
            is Results.Failure -> "类型获取失败".toastShort()
            is Results.Success -> model.shopTypes.postValue(results.data!!)
        }
    }
}
