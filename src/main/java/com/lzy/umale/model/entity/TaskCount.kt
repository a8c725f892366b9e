/*
 * Holds three integer task tallies: processed, timed out, and still waiting to be processed.
 */
package com.lzy.umale.model.entity

data class TaskCount(
    val processed: Int,
    val timeout: Int,
    val waitProcess: Int
)
