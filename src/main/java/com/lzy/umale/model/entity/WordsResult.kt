/*
 * Holds the fields read from a recognized business licence, each bound by its Gson name to a
 * Chinese JSON key and held as OCRWords. All properties default to null, so a key absent from the
 * response leaves that field null.
 */
package com.lzy.umale.model.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable so a parsed result can be passed whole; creditCode alone is var, so it
 * can be replaced after parsing.
 */
data class WordsResult(
    @SerializedName("单位名称")
    val companyName: OCRWords? = null,
    @SerializedName("地址")
    val address: OCRWords? = null,
    @SerializedName("实收资本")
    val capital: OCRWords? = null,
    @SerializedName("成立日期")
    val createDate: OCRWords? = null,
    @SerializedName("有效期")
    val validity: OCRWords? = null,
    @SerializedName("法人")
    val legalPerson: OCRWords? = null,
    @SerializedName("注册资本")
    val registerCapital: OCRWords? = null,
    @SerializedName("登记机关")
    val authority: OCRWords? = null,
    @SerializedName("社会信用代码")
    var creditCode: OCRWords? = null,
    @SerializedName("税务登记号")
    val registrationNumber: OCRWords? = null,
    @SerializedName("类型")
    val type: OCRWords? = null,
    @SerializedName("组成形式")
    val origin: OCRWords? = null,
    @SerializedName("经营范围")
    val scope: OCRWords? = null,
    @SerializedName("证件编号")
    val certificateNumber: OCRWords? = null
) : Serializable
