/*
 * Builds one shared OkHttp client and one Retrofit instance from a NetWorkConfig, then makes API
 * service proxies from them. init must run before create or okHttpClient is read, because both
 * lateinit fields throw until set. init builds okHttpClient first so Retrofit can reuse it.
 */
package com.lzy.core.network

import com.lzy.core.entity.NetWorkConfig
import com.lzy.core.utils.GsonUtil
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * retrofit客户端实体
 * */
object RetrofitClient {

    private lateinit var retrofit: Retrofit

    /**
     * 获取 okhttp 客户端实体
     * */
    lateinit var okHttpClient: OkHttpClient
        private set


    /**
     * 全局异常处理器
     * */
    internal var globalErrorHandler: ((Throwable) -> Unit)? = null

    /**
     * 初始化
     * @param config 网络层 配置数据类
     * */
    internal fun init(config: NetWorkConfig) {
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeOut, config.timeUnit)
            .readTimeout(config.readTimeOut, config.timeUnit)
            .writeTimeout(config.writeTimeOut, config.timeUnit).apply {
                // forEach returns Unit, so the fallback runs only when interceptors is null; an
                // empty list adds no interceptor, not even logging.
                config.interceptors?.forEach {
                    this.addInterceptor(it)
                } ?: kotlin.run {
                    // 日志拦截器
                    val logInterceptor = HttpLoggingInterceptor(HttpInterceptorLogger()).apply {
                        level = config.logLevel
                    }
                    addInterceptor(logInterceptor)
                }
                config.cookieJar?.let {
                    cookieJar(it)
                }
            }.build()


        // Retrofit throws here unless baseUrl parses as an HTTP URL whose path ends in "/".
        retrofit = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(okHttpClient)
            .apply {
                config.callAdapters?.forEach {
                    addCallAdapterFactory(it)
                }
                // Same null-versus-empty rule: an empty converters list adds no converter, and
                // only null falls back to Gson.
                config.converters?.let {
                    it.forEach { converter ->
                        addConverterFactory(converter)
                    }
                } ?: kotlin.run {
                    addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
                }
            }
            .build()
    }

    /**
     * 创建api服务
     * */
    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)
}
