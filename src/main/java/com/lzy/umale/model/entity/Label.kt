/*
 * Pairs a display label with an integer value, as FormFormat lists use.
 */
package com.lzy.umale.model.entity

data class Label(
    val label: String,
    val value: Int
)
