package com.lzy.core.entity

/**
 * 日志配置类
 */
data class LogConfig(
    var enable: Boolean = true,                  // 是否启用日志
    var errorMustShow: Boolean = true,           // ERROR 级别日志是否必须显示
    var showThreadInfo: Boolean = true,          // 是否显示线程信息
    var methodCount: Int = 2,                    // 显示调用栈的方法数量
    var methodOffset: Int = 5,                   // 调用栈偏移量
    var globalTag: String = "Core",              // 日志全局 TAG
    var enableFileLog: Boolean = false           // 是否启用文件日志
)
