/*
 * Posts false to loading when the department fetch completes, whether e holds an error or is null.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Department
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getDepartmentCompletion(
    collector: FlowCollector<Results<List<Department>>>,
    e: Throwable?
) {
    loading.postValue(false)
}
