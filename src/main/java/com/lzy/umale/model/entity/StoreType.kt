/*
 * Models a tree node whose children nest recursively and may be null.
 */
package com.lzy.umale.model.entity

/**
 * Only isChecked is mutable, and it still takes part in equals and hashCode.
 */
data class StoreType(
    val id: Int,
    val name: String,
    val parent: Int,
    val children: List<StoreType>?,
    var isChecked: Boolean
)
