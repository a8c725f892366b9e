/*
 * Holds one page of a paged result: its items, the total count, and flags placing it among the
 * pages.
 */
package com.lzy.umale.model.entity

data class Page<T>(
    val total: Int,
    val list: List<T>,
    val pageNum: Int,
    val pageSize: Int,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val hasPreviousPage: Boolean,
    val hasNextPage: Boolean
)
