/*
 * Data holder for a named form: its FormFormat elements, label position and width, size, and
 * hidden values as both Int and String.
 */
package com.lzy.umale.model.entity

data class Definition(
    val elements: List<FormFormat>,
    val hidden: Int,
    val id: String,
    val isHidden: String,
    val labelPosition: String,
    val labelWidth: Int,
    val name: String,
    val size: String
)
