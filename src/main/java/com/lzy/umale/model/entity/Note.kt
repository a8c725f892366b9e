/*
 * Pairs optional text content with an optional image path string.
 */
package com.lzy.umale.model.entity

data class Note(
    val content: String?,
    val image: String? // 图片路径
)
