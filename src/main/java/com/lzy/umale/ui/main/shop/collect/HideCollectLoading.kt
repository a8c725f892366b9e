package com.lzy.umale.ui.main.shop.collect

/**
 * 加载完成
 */
internal fun ShopCollectViewModel.hideCollectLoading() = loading.postValue(false)
