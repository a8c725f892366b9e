/*
 * Sets loading to true as the department user fetch starts; the collector receives no emission.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.DepartmentUser
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getDepartmentUsersStart(
    collector: FlowCollector<Results<List<DepartmentUser>>>
) {
    loading.postValue(true)
}
