/*
 * Describes the signed-in user as Gson reads it, and keeps one cached instance loaded from MMKV's
 * default store under the key "user_info". getUser returns the cached user, or else parses the
 * stored JSON once and caches the result. logOut clears both the cache and the stored entry, so
 * the next getUser returns null. empty builds a placeholder user.
 */
package com.lzy.umale.model.entity

import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.lzy.core.utils.GsonUtil
import com.tencent.mmkv.MMKV

data class User(
    val id: Int,
    @SerializedName("userName")
    val username: String,
    val name: String,
    @SerializedName("dataPermission")
    val permission: String,
    val pass: String?
) {

    companion object {
        /**
         * Volatile lets every thread see the latest value written to the cache.
         */
        @Volatile
        private var user: User? = null
        fun getUser(): User? {
            // The MMKV check comes before the cache check, so a cached user is not returned when
            // defaultMMKV yields null.
            val mmkv = MMKV.defaultMMKV() ?: return null
            if (user != null) return user
            // 判断是否存有用户信息
            if (!mmkv.containsKey("user_info")) {
                return null
            }
            val userData = mmkv.decodeString("user_info", "") ?: ""
            // Rejects stored text that cannot be a JSON object before parsing; for example "" or
            // "null" returns null without calling Gson.
            if (userData.isEmpty() || !userData.startsWith("{")) {
                return null
            }
            try {
                user = GsonUtil.gson.fromJson<User>(userData, object : TypeToken<User>() {}.type)
            } catch (e: JsonSyntaxException) {
                // Bad JSON leaves the cache empty, so each later call reads and parses the stored
                // value again.
                user = null
            }
            return user
        }

        fun logOut() {
            val mmkv = MMKV.defaultMMKV() ?: return
            user = null
            mmkv.remove("user_info")
        }

        fun empty(): User {
            // The placeholder has id -1, empty strings and a null pass.
            return User(-1, "", "", "", null)
        }
    }
}
