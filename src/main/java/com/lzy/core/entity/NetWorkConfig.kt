package com.lzy.core.entity

import java.util.concurrent.TimeUnit
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * 网络层 配置信息
 * @param logLevel 日志拦截器日志级别
 * @param readTimeOut 读取超时
 * @param connectTimeOut 连接超时
 * @param writeTimeOut 写超时
 * @param timeUnit 时间单位
 * @param baseUrl 请求的基础地址
 * @param converters 解析器 默认 Gson 解析器
 * @param callAdapters 适配器 默认 retrofit call
 * @param cookieJar cookie 自动存储
 * @param interceptors 自定义拦截器（为空时使用日志拦截器）
 * @param globalErrorHandler 全局错误异常处理
 */
data class NetWorkConfig(
    var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY,
    var readTimeOut: Long = 1000 * 10,
    var connectTimeOut: Long = 1000 * 10,
    var writeTimeOut: Long = 1000 * 30,
    var timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    var baseUrl: String = "",
    var converters: MutableList<Converter.Factory>? = null,
    var callAdapters: MutableList<CallAdapter.Factory>? = null,
    var cookieJar: CookieJar? = null,
    var interceptors: MutableList<Interceptor>? = null,
    var globalErrorHandler: ((Throwable) -> Unit)? = null
)
