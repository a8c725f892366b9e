/*
 * Routes a pavilion submit result: failures go to the global error handler, and successes show a
 * short toast and post true to collectResult.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.Results
import com.lzy.umale.utils.globalErrorHandle

internal fun ShopCollectViewModel.handleCollectPavilionResult(results: Results<out BaseResponse<*>>) {
    if (results is Results.Failure) {
        globalErrorHandle(results.error)
    } else if (results is Results.Success) {
        "提交成功".toastShort()
        collectResult.postValue(true)
    }

}
