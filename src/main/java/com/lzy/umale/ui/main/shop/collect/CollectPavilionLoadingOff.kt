/*
 * Marks loading as finished by posting false to the view model's loading value.
 */
package com.lzy.umale.ui.main.shop.collect

internal fun ShopCollectViewModel.setCollectPavilionLoadingOff() {
    loading.postValue(false)
}
