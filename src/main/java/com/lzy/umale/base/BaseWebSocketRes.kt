package com.lzy.umale.base

/**
 * WebSocket 推送消息：type 为 "task"、"work_event"、"logout"、"close"（及心跳 "ping"），data 为对应的数据
 */
data class BaseWebSocketRes<T>(val type: String?, val data: T?)
