package com.lzy.core.network

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject

/**
 * 优化 okhttp log打印日志，按整条请求汇总输出并格式化 json
 * */

class HttpInterceptorLogger : HttpLoggingInterceptor.Logger{
    /**
     * Lines from one request collect here until the "<-- END HTTP" line arrives, then print as one
     * block. Each call logs on its own thread, so each thread has its own buffer.
     */
    private val mMessage: ThreadLocal<StringBuilder> = ThreadLocal.withInitial { StringBuilder() }
    override fun log(message: String) {
        try {
            when {

                // Invalid JSON throws here; the catch below drops only this line and keeps the
                // buffer.
                message.startsWith("{") && message.endsWith("}") -> {
                    mMessage.get().append(JSONObject(message).toString(2) + "\n")
                }

                message.startsWith("[") && message.endsWith("]") -> {
                    mMessage.get().append(JSONArray(message).toString(2) + "\n")
                }

                else -> {
                    mMessage.get().append(message + "\n")
                }
            }
            // 响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                // 以整洁的格式输出响应json
                Logger.t("NetWork").d(mMessage.get().toString())
                // 清除已打印的日志
                mMessage.get().clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
