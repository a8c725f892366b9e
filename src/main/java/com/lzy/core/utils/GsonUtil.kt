/*
 * Wraps one shared Gson instance for turning objects into JSON and back.
 */
package com.lzy.core.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Gson，解析Json处理类
 */
object GsonUtil {

    val gson = Gson()

    /**
     * json转为bean
     */
    inline fun <reified T> toObject(json: String): T? {
        return try {
            // The anonymous TypeToken keeps the reified generic type, so List<Foo> parses as a
            // list of Foo; only JsonSyntaxException yields null.
            gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * Bean转为json
     */
    fun toJson(data: Any): String = gson.toJson(data)

}
