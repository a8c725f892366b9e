/*
 * Raises the loading flag as the department fetch starts; nothing is emitted to the collector.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Department
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getDepartmentStart(collector: FlowCollector<Results<List<Department>>>) {
    loading.postValue(true)
}
