/*
 * Holds the company details from the result object of that response, with one String property per
 * JSON key, filled by Gson through the SerializedName annotations.
 */
package com.lzy.umale.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The annotation strings, not the property names, choose the JSON key for each property, so a
 * property can be renamed as long as its annotation is kept. Every field, including dates, money
 * and the list-named ones, is typed String, so nothing is parsed here. If the JSON gives an array
 * or object for a field, Gson fails with a syntax exception.
 */
data class BusinessInfoResult(

    @SerializedName("address") val address: String,
    @SerializedName("area") val area: String,
    @SerializedName("businessStatus") val businessStatus: String,
    @SerializedName("bussiness") val bussiness: String,
    @SerializedName("bussinessDes") val bussinessDes: String,
    @SerializedName("cancelDate") val cancelDate: String,
    @SerializedName("chkDate") val chkDate: String,
    @SerializedName("city") val city: String,
    @SerializedName("companyCode") val companyCode: String,
    @SerializedName("companyName") val companyName: String,
    @SerializedName("companyNameEn") val companyNameEn: String,
    @SerializedName("companyNameold") val companyNameold: String,
    @SerializedName("companyType") val companyType: String,
    @SerializedName("creditCode") val creditCode: String,
    @SerializedName("email") val email: String,
    @SerializedName("emaillist") val emaillist: String,
    @SerializedName("faRen") val faRen: String,
    @SerializedName("industry") val industry: String,
    @SerializedName("issueTime") val issueTime: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("phonelist") val phonelist: String,
    @SerializedName("province") val province: String,
    @SerializedName("regDate") val regDate: String,
    @SerializedName("regMoney") val regMoney: String,
    @SerializedName("regNumber") val regNumber: String,
    @SerializedName("regOrgName") val regOrgName: String,
    @SerializedName("regType") val regType: String,
    @SerializedName("taxNumber") val taxNumber: String,
    @SerializedName("webSite") val webSite: String,
    @SerializedName("webSitelist") val webSitelist: String,
)
