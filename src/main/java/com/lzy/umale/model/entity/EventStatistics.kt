/*
 * Pairs a step code and name with a count; timeout defaults to zero.
 */
package com.lzy.umale.model.entity

data class EventStatistics(
    val cnt: Int,
    val step: String,
    val stepName: String,
    val timeout: Int = 0
)
