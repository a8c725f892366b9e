package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.utils.globalErrorHandle

/**
 * Failures go to the global handler; success publishes the users to departmentUsers.
 */
suspend fun EventDetailViewModel.getDepartmentUsersResult(results: Results<List<DepartmentUser>>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> departmentUsers.postValue(results.data)
    }
}
