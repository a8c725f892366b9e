/*
 * OkHttp CookieJar that delegates saving and loading to CookieStore, which keys cookies by request
 * host.
 */
package com.lzy.umale.utils.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieManager(private val cookieStore: CookieStore) : CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore.getCookies(url)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieStore.addCookies(url, cookies)
    }
}
