package com.lzy.umale.base

/**
 * 服务器统一返回结构：code == 1 成功，code == 2 登录过期
 */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T?, val total: Int = 0)
