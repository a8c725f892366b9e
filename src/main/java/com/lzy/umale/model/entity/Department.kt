/*
 * Department tree node whose children nest recursively and whose parent is an Int; isChecked is
 * its only mutable field.
 */
package com.lzy.umale.model.entity

data class Department(
    val children: List<Department>,
    val code: String,
    val fullName: String,
    val id: Int,
    val name: String,
    val parent: Int,
    val pass: String,
    val sortValue: Int,
    var isChecked: Boolean
)
