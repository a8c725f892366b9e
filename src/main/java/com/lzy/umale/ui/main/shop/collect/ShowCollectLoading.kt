package com.lzy.umale.ui.main.shop.collect

/**
 * 加载中
 */
internal fun ShopCollectViewModel.showCollectLoading() = loading.postValue(true)
