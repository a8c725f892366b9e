/*
 * One-time setup run from the Application. init stores the Application and builds a CoreWrapper
 * from the caller's block. It then passes the network, log and core settings to RetrofitClient,
 * Logger and CrashHandler in that order. Finally it registers lifecycle callbacks, so
 * ActivityTaskManager gains each activity on creation and drops it on destruction. app can be read
 * only after init has run.
 */
package com.lzy.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lzy.core.entity.CoreWrapper
import com.lzy.core.network.RetrofitClient
import com.lzy.core.utils.ActivityTaskManager
import com.lzy.core.utils.crashhandler.CrashHandler
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

/**
 * Core 入口：在 Application 中调用 init，按 CoreWrapper 的配置初始化网络、日志、崩溃处理和 Activity 栈
 */
object Core {
    lateinit var app: Application
        private set

    fun init(app: Application, block: CoreWrapper.() -> Unit = {}) {
        this.app = app
        // apply runs the block on a fresh wrapper, so init with no block keeps CoreWrapper's
        // defaults.
        val wrapper = CoreWrapper().apply(block)

        RetrofitClient.init(wrapper.networkConfig)
        RetrofitClient.globalErrorHandler = wrapper.networkConfig.globalErrorHandler

        val log = wrapper.logConfig
        val strategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(log.showThreadInfo)
            .methodCount(log.methodCount)
            .methodOffset(log.methodOffset)
            .tag(log.globalTag)
            .build()
        // Clearing first stops a repeated init from stacking duplicate adapters that would print
        // each line twice.
        Logger.clearLogAdapters()
        Logger.addLogAdapter(object : AndroidLogAdapter(strategy) {
            // With logging enabled everything prints; with it off only ERROR lines pass, and only
            // when errorMustShow is set.
            override fun isLoggable(priority: Int, tag: String?) =
                log.enable || (priority == Logger.ERROR && log.errorMustShow)
        })
        // The disk adapter gets no filter here, so file logging also records lines the console
        // filter drops.
        if (log.enableFileLog) Logger.addLogAdapter(DiskLogAdapter())

        CrashHandler.init(wrapper.coreConfig)

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                ActivityTaskManager.addActivity(activity)

            override fun onActivityDestroyed(activity: Activity) = ActivityTaskManager.removeActivity(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
