/*
 * Immutable record of three required strings: icon, type and typeName.
 */
package com.lzy.umale.model.entity

data class MainType(
        val icon: String,
        val type: String,
        val typeName: String
)
