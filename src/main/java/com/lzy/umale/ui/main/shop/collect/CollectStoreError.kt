/*
 * Wraps a thrown error in a failed Results and emits it to the collector.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交商铺发生异常
 */
internal suspend fun collectStoreError(collector: FlowCollector<Results<*>>, e: Throwable) {
    collector.emit(Results.failure<Any>(e))
}
