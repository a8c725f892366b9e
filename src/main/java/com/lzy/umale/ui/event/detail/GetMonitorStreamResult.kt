package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.StreamResult
import com.lzy.umale.utils.globalErrorHandle

/**
 * Failures go to the global handler; success publishes the stream result to streamResult.
 */
suspend fun EventDetailViewModel.getMonitorStreamResult(results: Results<StreamResult>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> streamResult.postValue(results.data)
    }
}
