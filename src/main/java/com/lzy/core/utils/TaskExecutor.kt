/*
 * Lazily created singleton that posts runnables to a Handler on the main looper. isMainThread
 * compares the current thread with the main looper's thread, so callers can run code directly
 * instead of posting.
 */
package com.lzy.core.utils

import android.os.Handler
import android.os.Looper

/**
 * 主线程任务执行器
 */
class TaskExecutor private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    val isMainThread: Boolean
        get() = Looper.getMainLooper().thread == Thread.currentThread()

    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    companion object {
        private val executor by lazy { TaskExecutor() }

        @JvmStatic
        fun getInstance(): TaskExecutor = executor
    }
}
