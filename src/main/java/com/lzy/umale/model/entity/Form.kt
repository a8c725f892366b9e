/*
 * Holds one form record; hidden is an Int and timestamps stay strings.
 */
package com.lzy.umale.model.entity

data class Form(
    val definition: String,
    val desc: String,
    val gmtCreate: String,
    val gmtModified: String,
    val hidden: Int,
    val id: Int,
    val name: String
)
