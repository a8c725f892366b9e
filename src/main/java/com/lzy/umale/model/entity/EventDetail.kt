package com.lzy.umale.model.entity

/**
 * Every property is non-null, so deserialization must supply all six parts; lists may be empty.
 */
data class EventDetail(
    val current: Current,
    val event: Event,
    val forms: List<Form>,
    val pools: List<Pool>,
    val steps: List<Step>,
    val tasks: List<Task>
)
