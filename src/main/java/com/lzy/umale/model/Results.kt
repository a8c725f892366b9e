/*
 * Holds a repository call's outcome as either its data or the thrown error; both factories return
 * the sealed base type.
 */
package com.lzy.umale.model

/**
 * 仓库层返回结果
 */
sealed class Results<out T> {
    class Success<out T>(val data: T) : Results<T>()
    class Failure<out T>(val error: Throwable) : Results<T>()

    companion object {
        fun <T> success(data: T): Results<T> = Success(data)
        fun <T> failure(error: Throwable): Results<T> = Failure(error)
    }
}
