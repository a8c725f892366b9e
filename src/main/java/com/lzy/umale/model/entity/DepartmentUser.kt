package com.lzy.umale.model.entity

/**
 * Only addTime, lastLoginIp, lastLoginTime, location and remark are declared nullable; Gson does
 * not check the others, so one missing from the response is null despite its type. passWord is
 * kept as a plain String.
 */
data class DepartmentUser(
    val addTime: String?,
    val avatar: String,
    val code: String,
    val createdBy: Int,
    val createdTime: String,
    val dataPermission: String,
    val email: String,
    val gender: Int,
    val id: Int,
    val lastLoginIp: String?,
    val lastLoginTime: String?,
    val location: String?,
    val mobile: String,
    val nickName: String,
    val passWord: String,
    val realName: String,
    val remark: String?,
    val status: Int,
    val updatedBy: Int,
    val updatedTime: String,
    val userName: String
)
