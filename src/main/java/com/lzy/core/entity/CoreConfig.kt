package com.lzy.core.entity

import com.lzy.core.utils.crashhandler.CustomErrorActivity
import com.lzy.core.utils.crashhandler.DefaultErrorActivity

/**
 * CoreConfig 类封装了与核心功能相关的配置，主要用于管理应用程序的崩溃处理机制。
 */
data class CoreConfig(
    var enableCrashHandler: Boolean = false,
    var errorActivityClass: Class<out CustomErrorActivity> = DefaultErrorActivity::class.java,
    var isSaveLocalLogFile: Boolean = true,  // 是否保存崩溃日志到本地文件
    var crashListener: ((Throwable) -> Unit)? = null  // 崩溃监听器
)
