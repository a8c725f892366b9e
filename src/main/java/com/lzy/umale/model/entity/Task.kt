package com.lzy.umale.model.entity

/**
 * Only departmentName and handlerName are declared nullable; Gson does not check the others, so
 * one missing from the response is null despite its type. The timestamps stay as unparsed
 * strings, and executeParam is typed Any, so callers must cast it themselves.
 */
data class Task(
    val department: String,
    val departmentName: String?,
    val executeFormId: Int,
    val executeParam: Any,
    val gmtCreate: String,
    val gmtEnd: String,
    val gmtModified: String,
    val handler: Int,
    val handlerName: String?,
    val id: Int,
    val instanceId: Int,
    val nodeKey: String,
    val nodeName: String,
    val nodeType: String,
    val note: String,
    val preResult: String,
    val preStepKey: String,
    val preStepName: String,
    val preTaskId: Int,
    val preTaskNodeKey: String,
    val preTaskNodeName: String,
    val preTaskNodeType: String,
    val processDefinitionId: Int,
    val remark: String,
    val result: String,
    val status: Int,
    val stepKey: String,
    val stepName: String,
)
