package com.lzy.umale.utils.network

import com.lzy.core.utils.GsonUtil
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Holds cookies in memory per host and mirrors them to MMKV as JSON under "cookies".
 */
class CookieStore(private val mmkv: MMKV) {

    private val mCookies: ConcurrentHashMap<String, List<Cookie>> = ConcurrentHashMap()

    /**
     * Restores cookies saved by an earlier run; an empty or unparsable value leaves the map empty.
     */
    init {
        mmkv.getString("cookies", "")?.apply {
            val map = GsonUtil.toObject<ConcurrentHashMap<String, List<Cookie>>>(this)
            if (!map.isNullOrEmpty()) mCookies.putAll(map)
        }
    }

    fun addCookies(url: HttpUrl, cookies: List<Cookie>) {
        // Replaces all cookies for the host with the latest response's list instead of merging
        // them; expiry is never checked.
        mCookies[url.host] = cookies
        saveLocal()
    }

    fun getCookies(url: HttpUrl): List<Cookie> {
        return mCookies[url.host] ?: emptyList()
    }

    /**
     * Clears storage and memory; nothing is written back until the next addCookies.
     */
    fun removeAll() {
        mmkv.remove("cookies")
        mCookies.clear()
    }

    private fun saveLocal() {
        val json = GsonUtil.toJson(mCookies)
        mmkv.encode("cookies", json)
    }
}
