/*
 * Routes a business info result: failures go to the global error handler, and successes post their
 * data to businessInfoResult.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.BusinessInfoResult
import com.lzy.umale.utils.globalErrorHandle

internal fun ShopCollectViewModel.handleBusinessInfoResult(results: Results<BusinessInfoResult>) {
    if (results is Results.Failure) {
        globalErrorHandle(results.error)
    } else if (results is Results.Success) {
        // The non-null assertion throws if a success carries null data.
        businessInfoResult.postValue(results.data!!)
    }

}
