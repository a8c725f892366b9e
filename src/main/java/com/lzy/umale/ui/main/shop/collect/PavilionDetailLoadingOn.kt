/*
 * Marks pavilion detail loading as started by posting true to loading.
 */
package com.lzy.umale.ui.main.shop.collect

internal fun ShopCollectViewModel.setPavilionDetailLoadingOn() {
    loading.postValue(true)
}
