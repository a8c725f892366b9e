package com.lzy.umale.ui.event.detail

import androidx.lifecycle.MutableLiveData
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.utils.globalErrorHandle

/**
 * Failures go to the global handler; success publishes the users through a downcast of the exposed
 * LiveData, which must stay mutable.
 */
suspend fun EventDetailViewModel.getDepartmentUsersResult(results: Results<List<DepartmentUser>>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> (departmentUsers as MutableLiveData<List<DepartmentUser>>).postValue(results.data)
    }
}
