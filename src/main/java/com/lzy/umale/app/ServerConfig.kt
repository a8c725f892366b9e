package com.lzy.umale.app

/**
 * 服务器地址设置：系统属性 umale.server 覆盖默认地址（须以 / 结尾）
 */
object ServerConfig {
    @JvmField
    var baseUrl: String = System.getProperty("umale.server") ?: "http://203.0.113.10:8001/"
}
