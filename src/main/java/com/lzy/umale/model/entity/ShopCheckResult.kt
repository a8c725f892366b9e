/*
 * Immutable record of one shop check; remark accepts any non-null value, and equals compares all
 * twelve fields.
 */
package com.lzy.umale.model.entity

data class ShopCheckResult(
    val creator: Int,
    val creatorName: String,
    val gmtCreate: String,
    val gmtModified: String,
    val id: Int,
    val image: String,
    val remark: Any,
    val result: Int,
    val resultName: String,
    val shopId: Int,
    val shopName: String,
    val video: String
)
