package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Department
import com.lzy.umale.utils.globalErrorHandle

/**
 * Failures go to the global handler; success publishes the list to departments.
 */
suspend fun EventDetailViewModel.getDepartmentResult(results: Results<List<Department>>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> departments.postValue(results.data)
    }
}
