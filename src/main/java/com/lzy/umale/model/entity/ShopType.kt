/*
 * Immutable key, name and value triple; equality compares all three non-null strings.
 */
package com.lzy.umale.model.entity

data class ShopType(
    val key: String,
    val name: String,
    val value: String
)
