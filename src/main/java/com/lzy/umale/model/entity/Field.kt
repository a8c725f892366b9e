/*
 * Holds one field name, its string value and a flag for updates.
 */
package com.lzy.umale.model.entity

data class Field(
    val field: String,
    val value: String,
    val update: Boolean
)
