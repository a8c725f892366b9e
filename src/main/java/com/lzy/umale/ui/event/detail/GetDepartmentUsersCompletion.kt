/*
 * Posts false to loading when the department user fetch ends, whether e holds an error or is null.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.DepartmentUser
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getDepartmentUsersCompletion(
    collector: FlowCollector<Results<List<DepartmentUser>>>,
    e: Throwable?
) {
    loading.postValue(false)
}
