package com.lzy.umale.ui.event.detail

import androidx.lifecycle.MutableLiveData
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Department
import com.lzy.umale.utils.globalErrorHandle

/**
 * Failures go to the global handler; success publishes the list through a downcast of the exposed
 * LiveData.
 */
suspend fun EventDetailViewModel.getDepartmentResult(results: Results<List<Department>>) {
    when (results) {
        is Results.Failure -> globalErrorHandle(results.error)
        is Results.Success -> (departments as MutableLiveData<List<Department>>).postValue(results.data)
    }
}
