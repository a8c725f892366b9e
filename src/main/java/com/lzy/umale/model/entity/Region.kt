package com.lzy.umale.model.entity

/**
 * Tree node: children null means a leaf. Only isChecked is mutable, so selection state changes in
 * place; it counts in equals and hashCode.
 */
data class Region(
    val children: List<Region>? = null,
    val code : String,
    val fullCode : String = "",
    val level : Int = 0,
    val locations : String? = null,
    val locationsCenter : String? = null,
    val name: String,
    val parentId : String = "",
    val prefix : String = "",
    var isChecked : Boolean = false
)
