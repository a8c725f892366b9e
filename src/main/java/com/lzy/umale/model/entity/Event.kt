/*
 * Holds one event record as an immutable data class, with string constants naming the step values
 * that its currentStep field is documented to hold.
 */
package com.lzy.umale.model.entity

/**
 * As a data class, equality, hashCode, toString and copy cover every constructor field; the
 * nullable fields, such as currentStep, title and lawBreaker, may be absent, so readers must
 * handle null.
 */
data class Event(
    val address: String,
    val content: String,
    val currentStep: String?,
    val currentStepLimit: Int?,
    val currentStepName: String?,
    val department: String,
    val departmentName: String,
    val districtId: String,
    val districtName: String,
    val gmtCreate: String,
    val gmtCurrent: String?,
    val gmtHappen: String?,
    val gmtModified: String,
    val gmtReview: String,
    val handler: Int,
    val handlerName: String,
    val happenImage: String,
    val happenVideo: String,
    val id: Int,
    val important: Int,
    val location: String,
    val mainType: String,
    val mainTypeName: String?,
    val monitorCode: String?,
    val monitorName: String?,
    val processDefinitionId: Int,
    val regionCode: String,
    val regionName: String,
    val reviewImage: String,
    val reviewVideo: String,
    val sourceId: String,
    val sourceName: String?,
    val title: String?,
    val type: String,
    val typeName: String,
    val lawBreaker: String?,
    val lawBreakerName: String?

) {

    companion object {

        /**
         * currentStep 当前状态
         * process 处置
         * audit 审核
         * review 复核
         * end 结案
         */
        const val STEP_CZ = "process"
        /**
         * Compare these with currentStep using ==, which gives false rather than failing when
         * currentStep is null.
         */
        const val STEP_SH = "audit"
        const val STEP_FH = "review"
        const val STEP_JA = "end"

    }

}
