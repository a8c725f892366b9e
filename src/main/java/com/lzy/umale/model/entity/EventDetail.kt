package com.lzy.umale.model.entity

/**
 * Every property is declared non-null: the server sends all six parts, though a list may be empty.
 */
data class EventDetail(
    val current: Current,
    val event: Event,
    val forms: List<Form>,
    val pools: List<Pool>,
    val steps: List<Step>,
    val tasks: List<Task>
)
