package com.lzy.umale.model.entity

/**
 * Only addTime, lastLoginIp, lastLoginTime, location and remark may be null; reading any other
 * field as null fails at runtime, and passWord is kept as a plain String.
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
