/*
 * Holds counts of tasks created and processed, plus an integer useMinute.
 */
package com.lzy.umale.model.entity

data class TaskStatistics(
    val created: Int,
    val processed: Int,
    val useMinute: Int
)
