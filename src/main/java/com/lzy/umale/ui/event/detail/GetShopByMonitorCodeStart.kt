/*
 * Posts true to loading as the shop lookup by monitor code starts; the collector gets nothing.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Shop
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventDetailViewModel.getShopByMonitorCodeStart(
    collector: FlowCollector<Results<List<Shop>>>
) {
    loading.postValue(true)
}
