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
        // Merges the response's cookies into the host's list: a cookie with the same name, domain
        // and path is replaced, the others are kept; expiry is never checked.
        mCookies[url.host] = mCookies[url.host].orEmpty().filterNot { old ->
            cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
        } + cookies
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
