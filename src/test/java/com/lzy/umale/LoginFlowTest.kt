package com.lzy.umale

import android.widget.EditText
import com.lzy.umale.standin.StandInServer
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.utils.network.CookieStore
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Start → splash → login → main against the stand-in server, and the login screen's refusals. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : StandInTest() {
    companion object {
        /**
         * Sets both fields directly and clicks the button, but waits for nothing; callers follow
         * or wait for the next screen themselves.
         */
        fun login(activity: LoginActivity, user: String, password: String) {
            activity.findViewById<EditText>(R.id.edtUsername).setText(user)
            activity.findViewById<EditText>(R.id.edtPassword).setText(password)
            activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
        }
    }

    @Test
    fun splashGoesToLoginThenMainAndASecondStartSkipsLogin() {
        // The first launch has no session, so the splash leads to the login screen; the cast fails
        // the test if any other screen comes up.
        val login = AppDriver.follow(AppDriver.launch()) as LoginActivity
        login(login, "admin", "123456")
        assertTrue(AppDriver.follow(login) is MainActivity)
        // a later response from the server that sets another cookie keeps the session
        val url = server.baseUrl.toHttpUrl()
        val cookies = KoinJavaComponent.getKoin().get<CookieStore>()
        cookies.addCookies(url, listOf(Cookie.parse(url, "lang=zh-CN; Path=/")!!))
        // Both the server's session cookie and the added lang cookie must be stored, so adding a
        // cookie for the same URL must not replace the earlier one.
        assertEquals(setOf(StandInServer.COOKIE, "lang"), cookies.getCookies(url).map { it.name }.toSet())
        // With the session cookie still stored, a second launch goes straight to the main screen.
        assertTrue(AppDriver.follow(AppDriver.launch()) is MainActivity)
    }

    @Test
    fun blankUserAndWrongPasswordStayOnLogin() {
        val login = AppDriver.follow(AppDriver.launch()) as LoginActivity
        login(login, "  ", "123456")
        // Two spaces count as no user name, and the toast is already there right after the click,
        // with no wait.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast())
        login(login, "admin", "wrong")
        // The wrong-password toast needs a server reply, so the test waits until the latest toast
        // is no longer the blank-name one before reading it.
        assertTrue(AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() != "请输入用户名" })
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        // A refused login must leave the login screen open.
        assertTrue(!login.isFinishing)
    }
}
