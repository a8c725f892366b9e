/*
 * Holds one step record as an immutable data class; its timestamps stay plain strings and are
 * never parsed here.
 */
package com.lzy.umale.model.entity

/**
 * Only the two end-time fields may be null.
 */
data class Step(
    val currentTaskId: Int,
    val currentTaskNodeKey: String,
    val currentTaskNodeName: String,
    val currentTaskStatus: Int,
    val gmtCreate: String,
    val gmtCurrentTaskEnd: String?,
    val gmtCurrentTaskStart: String,
    val gmtEnd: String?,
    val gmtModified: String,
    val id: Int,
    val instanceId: Int,
    val key: String,
    val name: String,
    val processDefinitionId: Int,
    val status: Int,
    val timeLimit: Int
)
