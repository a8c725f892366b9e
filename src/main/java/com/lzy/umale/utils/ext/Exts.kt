/*
 * Unwraps BaseResponse data, throwing ServerException on any code other than 1 or on null data,
 * and formats metre distances.
 */
package com.lzy.umale.utils.ext

import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.exception.ServerException

/**
 * 处理返回值 统一异常处理
 */
fun <T> BaseResponse<T>.handleResult(): T {
    if (code != 1) {
        throw ServerException(code, msg)
    }
    return data ?: throw ServerException(code, "没有获取到数据")
}

fun Int.toDistanceStr(): String {
    // 998 gives "998m", but 999 gives "1.00km".
    return if (this < 999) "${this}m"
    else "%.2fkm".format(this / 1000f)
}
