/*
 * Wraps a thrown error as a failed result and emits it into the pavilion flow.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.Results
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Results<out BaseResponse<out Any>>>.emitCollectPavilionFailure(
    e: Throwable
) {
    emit(Results.failure(e))
}
