/*
 * Data class describing one task step: integer ids and status, keys and names of the current and
 * previous node and step, timestamps kept as Strings, and loosely typed parameters and results.
 */
package com.lzy.umale.model.entity

/**
 * Fields typed Any have no static type, so readers must check or cast them before use; no field
 * has a default value.
 */
data class Current(
    val createParam: Any,
    val department: String,
    val departmentName: String,
    val executeFormId: Any,
    val executeParam: Any,
    val gmtCreate: String,
    val gmtEnd: String,
    val gmtModified: String,
    val handler: Any,
    val handlerName: Any,
    val id: Int,
    val instanceId: Int,
    val nodeKey: String,
    val nodeName: String,
    val nodeType: String,
    val preResult: Any,
    val preStepKey: String,
    val preStepName: String,
    val preTaskId: Int,
    val preTaskNodeKey: String,
    val preTaskNodeName: String,
    val preTaskNodeType: String,
    val processDefinitionId: Int,
    val remark: String,
    val result: Any,
    val status: Int,
    val stepKey: String,
    val stepName: String
)
