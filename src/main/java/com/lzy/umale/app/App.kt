/*
 * Starts the shared services once per process, in dependency order: MMKV storage, then Koin with
 * the app, repository and view-model modules, then Core's network and crash setup, and JPush last.
 */
package com.lzy.umale.app

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.lzy.core.Core
import com.lzy.umale.di.appModule
import com.lzy.umale.di.repoModule
import com.lzy.umale.di.viewModelModule
import com.lzy.umale.utils.globalErrorHandle
import com.lzy.umale.utils.network.CookieManager
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent

/**
 * 应用入口：初始化存储、依赖注入和 Core（网络、日志、崩溃处理、Activity 栈）
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // Any earlier Koin context is stopped first, because startKoin throws if a global context
        // already exists.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule, repoModule, viewModelModule)
        }
        Core.init(this) {
            networkConfig {
                baseUrl = ServerConfig.baseUrl
                // This must run after startKoin, because the cookie jar is taken from that
                // container.
                cookieJar = KoinJavaComponent.getKoin().get<CookieManager>()
                globalErrorHandler = ::globalErrorHandle
            }
            coreConfig {
                enableCrashHandler = true
            }
        }
        JPushInterface.init(this)
    }
}
