/*
 * Data class of seven required, non-null Strings, with generated equals, hashCode and copy.
 */
package com.lzy.umale.model.entity

data class CommitEvent(
    val type : String,
    val content : String,
    val happenImage : String,
    val address : String,
    val location : String,
    val region : String,
    val regionName : String
)
