/*
 * Holds four non-null strings in one immutable data class.
 */
package com.lzy.umale.model.entity

data class SystemDict(
    val data_type: String,
    val region: String,
    val region_name: String,
    val show_child: String)
