/*
 * Holds the network, log and core configurations. Each DSL function starts from a fresh default
 * config and applies its block, so a repeated call replaces earlier settings rather than merging
 * with them.
 */
package com.lzy.core.entity

/**
 * 配置包装类
 *
 * 使用DSL风格的方式配置Core的各个模块
 */
class CoreWrapper {
    var networkConfig: NetWorkConfig = NetWorkConfig()
        private set

    var logConfig: LogConfig = LogConfig()
        private set
    
    var coreConfig: CoreConfig = CoreConfig()
        private set

    fun networkConfig(init: NetWorkConfig.() -> Unit) {
        networkConfig = NetWorkConfig().apply(init)
    }

    fun logConfig(init: LogConfig.() -> Unit) {
        logConfig = LogConfig().apply(init)
    }
    
    fun coreConfig(init: CoreConfig.() -> Unit) {
        coreConfig = CoreConfig().apply(init)
    }
}
