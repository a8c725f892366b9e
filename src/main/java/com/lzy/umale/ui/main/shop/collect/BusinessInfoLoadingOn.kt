/*
 * Marks loading as started by posting true to the view model's loading value.
 */
package com.lzy.umale.ui.main.shop.collect

internal fun ShopCollectViewModel.setBusinessInfoLoadingOn() {
    loading.postValue(true)
}
