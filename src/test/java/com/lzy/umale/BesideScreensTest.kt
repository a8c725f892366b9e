/*
 * Robolectric tests that boot the app through AppDriver against the server from StandInTest and
 * check work that runs beside the screens. toMain reaches MainActivity through splash and, when
 * needed, login. The socket test commits an event through the Koin EventRepo and waits for it in
 * the home list. The crash test runs an uncaught exception under noExit and checks the log file,
 * the error screen and its restart. The update test changes the server's android_version before
 * each launch. The location test grants permissions, simulates a GPS fix and reads what the server
 * recorded. Every wait polls the main looper through AppDriver.waitUntil.
 */
package com.lzy.umale

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Process
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.lzy.core.utils.crashhandler.CrashHandler
import com.lzy.core.utils.crashhandler.DefaultErrorActivity
import com.lzy.umale.model.entity.CommitEvent
import com.lzy.umale.model.repos.EventRepo
import com.lzy.umale.service.WebSocketService
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.ui.splash.SplashActivity
import com.lzy.umale.view.UpdateDialogFragment
import com.lzy.umale.view.adapter.EventAdapter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.security.Permission
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What runs beside the screens, from the app's start against the stand-in: pushes, crash screen, update dialog, location. */
@RunWith(RobolectricTestRunner::class)
class BesideScreensTest : StandInTest() {
    /**
     * Launch goes to splash, and follow moves to its next screen, which is login when no user is
     * cached. The cast fails for any other screen.
     */
    private fun toMain(): MainActivity {
        var screen = AppDriver.follow(AppDriver.launch())
        if (screen is LoginActivity) {
            LoginFlowTest.login(screen, "admin", "123456")
            screen = AppDriver.follow(screen)
        }
        return screen as MainActivity
    }

    /** Runs [block] with System.exit refused, so the app's process kill ends in a SecurityException, not the test JVM. */
    private fun noExit(block: () -> Unit) {
        // checkPermission allows everything, including the later setSecurityManager(null). Only
        // exit is refused.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // The SecurityException from the refused exit is swallowed so the test carries on. finally
        // removes the manager even when block throws something else.
        try { block() } catch (_: SecurityException) {} finally { System.setSecurityManager(null) }
    }

    @Test
    fun committedEventReachesTheHomeListOverTheSocket() {
        val main = toMain()
        // Builds the service from the intent the app asked to start, so it runs with the app's own
        // extras.
        val service = Robolectric.buildService(WebSocketService::class.java, shadowOf(AppDriver.app).nextStartedService)
            .create().startCommand(0, 1)
        val list = main.findViewById<RecyclerView>(R.id.rvEventList)
        // Waits until the server holds at least one open socket and the home list has loaded
        // events, so the push has a connected receiver.
        assertTrue(AppDriver.waitUntil { server.sockets.values.any { it.isNotEmpty() } && list.adapter!!.itemCount > 0 })
        // The event is committed through the repository, not the UI. collect blocks until the
        // commit call completes.
        runBlocking {
            KoinJavaComponent.getKoin().get<EventRepo>()
                .commitEvent(CommitEvent("garbage", "桥下垃圾堆放", "", "天河路1号", "[113.32,23.13]", "440106", "天河区")).collect()
        }
        // The pushed event must appear first in the list.
        assertTrue(AppDriver.waitUntil { (list.adapter as EventAdapter).data.firstOrNull()?.content == "桥下垃圾堆放" })
        service.destroy()
    }

    @Test
    fun crashWritesTheLogAndOpensTheErrorScreenWhoseRestartStartsTheApp() {
        // The uncaught exception on a separate thread reaches the app's crash handler, which then
        // tries to exit.
        noExit { Thread { throw IllegalStateException("boom") }.apply { start(); join() } }
        val crash = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(DefaultErrorActivity::class.java.name, crash.component!!.className)
        assertTrue(crash.getStringExtra(CrashHandler.TAG)!!.contains("boom"))
        // The log file name uses today's date in yyyy-MM-dd form, for example
        // crash-<yyyy-MM-dd>.txt.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        assertTrue(File(AppDriver.app.getExternalFilesDir("Log"), "crash-$day.txt").readText().contains("boom"))
        // The handler kills its own process, and ShadowProcess records the pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val screen = AppDriver.start(crash)
        // The restart tap may also try to exit, so it runs under noExit.
        noExit { screen.findViewById<Button>(R.id.btnRestart).performClick() }
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun newerServerVersionShowsTheUpdateDialogAndAnEqualOneDoesNot() {
        // 111 is higher than the app's version, which the test name counts as equal to 110.
        // Changes to server.state are made under its lock.
        synchronized(server.state) { server.state.update.addProperty("android_version", "111") }
        val main = toMain()
        assertTrue(AppDriver.waitUntil { main.supportFragmentManager.findFragmentByTag("update") is UpdateDialogFragment })
        val dialog = (main.supportFragmentManager.findFragmentByTag("update") as UpdateDialogFragment).requireDialog()
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The update button opens the download link built from the server's base URL with
        // ACTION_VIEW.
        assertEquals(server.baseUrl + "download/umale.apk", open.dataString)
        dialog.findViewById<View>(R.id.iv_close).performClick()
        // Closing removes the fragment asynchronously, so the test polls.
        assertTrue(AppDriver.waitUntil { main.supportFragmentManager.findFragmentByTag("update") == null })

        synchronized(server.state) { server.state.update.addProperty("android_version", "110") }
        // A new launch runs the update check again against the equal version.
        val again = toMain()
        // waitUntil(2) returning false means no update fragment appeared during two seconds.
        assertFalse(AppDriver.waitUntil(2) { again.supportFragmentManager.findFragmentByTag("update") != null })
    }

    @Test
    fun mainReportsTheDevicePositionToTheServer() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = AppDriver.app.getSystemService(LocationManager::class.java)
        // Permissions and an enabled GPS provider must be in place before MainActivity starts, so
        // it can ask for updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        toMain()
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 23.1325; longitude = 113.3226; accuracy = 5f; time = System.currentTimeMillis()
        })
        // The server stores reports in state.locations, and entry 1 appears once the fix is sent.
        assertTrue(AppDriver.waitUntil { synchronized(server.state) { server.state.locations[1] != null } })
        val point = synchronized(server.state) { server.state.locations[1]!!["location"].asJsonArray }
        // The location is stored as [longitude, latitude], checked within 1e-4.
        assertEquals(113.3226, point[0].asDouble, 1e-4)
        assertEquals(23.1325, point[1].asDouble, 1e-4)
    }
}
