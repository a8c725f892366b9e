/*
 * Builds and submits a pavilion from inside a flow. It joins the view model's pavilion URLs into
 * pics, then calls collectPavilion for a new pavilion or updatePavilion for an existing one. A
 * response code other than 1 is thrown as ServerException; otherwise the response is emitted as a
 * success.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.exception.ServerException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Results<out BaseResponse<out Any>>>.collectPavilionBody(
    viewModel: ShopCollectViewModel,
    pavilion: Pavilion
) {
    val urls = StringBuilder()
    // appendToUri decides how each URL is joined into the builder, and pics is replaced rather
    // than extended.
    viewModel.pavilionUrls.forEach {
        viewModel.appendToUri(it, urls)
    }
    pavilion.pics = urls.toString()
    // An id of -1 marks a new pavilion, which is submitted without an id
    if (pavilion.id == -1) {
        pavilion.id = null
        val response: BaseResponse<out Any> = viewModel.api.collectPavilion(pavilion)
        if (response.code != 1) throw ServerException(response.code, response.msg)
        emit(Results.success(response))
    } else {
        val response: BaseResponse<out Any> = viewModel.api.updatePavilion(pavilion)
        if (response.code != 1) throw ServerException(response.code, response.msg)
        emit(Results.success(response))
    }
}
