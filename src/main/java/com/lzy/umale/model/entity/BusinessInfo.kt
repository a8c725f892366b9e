/*
 * Gson maps a JSON response onto this class: an error code, an order sign, reason text and a
 * result that may be null.
 */
package com.lzy.umale.model.entity

import com.google.gson.annotations.SerializedName

data class BusinessInfo(
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("ordersign") val orderSign: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("result") val result: BusinessInfoResult?,
)
