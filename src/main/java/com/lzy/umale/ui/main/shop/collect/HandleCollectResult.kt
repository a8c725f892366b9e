/*
 * Sends a failed Results to globalErrorHandle. On success it replaces store when the data is a
 * Store, shows a toast and posts true to collectResult.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store
import com.lzy.umale.utils.globalErrorHandle

/**
 * 处理上传结果
 */
internal fun ShopCollectViewModel.handleCollectResult(results: Results<*>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> {
            if (results.data is Store) {
                store = results.data
            }
            toastShort("提交成功")
            collectResult.postValue(true)
        }
    }
}
