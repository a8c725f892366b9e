/*
 * Describes one form input; @SerializedName maps the JSON keys inline and clearable onto inLine
 * and clearAble.
 */
package com.lzy.umale.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Only name, type, required and fields are non-null; choices come as a nullable Label list.
 */
data class FormFormat(
    val defaultValue: String?,
    val disabled: Boolean?,
    val icon: String?,
    @SerializedName("inline")
    val inLine: Boolean?,
    val list: List<Label>?,
    val name: String,
    val type: String,
    val update: Boolean?,
    val placeholder: String?,
    val startPlaceholder: String?,
    val endPlaceholder: String?,
    val format: String?,
    @SerializedName("clearable")
    val clearAble: Boolean?,
    val required: Boolean,
    val fields: List<Field>
)
