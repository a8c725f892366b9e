/*
 * Failures go to globalErrorHandle; a success posts its detail to eventResult, and the !! throws a
 * NullPointerException if that data is null.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.EventDetail
import com.lzy.umale.utils.globalErrorHandle

suspend fun EventDetailViewModel.getEventDetailResult(results: Results<EventDetail>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> eventResult.postValue(results.data!!)
    }
}
