package com.lzy.umale

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.standin.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the stand-in server, boots the app through the
 * manifest's Application and launcher, follows it to the screen it settles on, prints that screen's texts and
 * saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = StandInServer.start()
        ServerConfig.baseUrl = server.baseUrl
        var screen = AppDriver.launch()
        while (true) {
            // follow throws when nothing starts within 3 seconds. That ends the loop, leaving the
            // last screen reached.
            screen = runCatching { AppDriver.follow(screen, 3) }.getOrNull() ?: break
        }
        // The condition is never true: this only lets the last screen load for 2 seconds.
        AppDriver.waitUntil(2) { false }
        println("Stand-in server: ${server.baseUrl}")
        println("Screen: ${screen.javaClass.name}")
        AppDriver.texts(screen).forEach { println("  $it") }
        val root = screen.window.decorView
        // Before layout the size can be 0, which createBitmap refuses. At least 1x1 is used.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates the target directory if it is missing.
        val png = File(System.getProperty("user.dir"), "target/screen.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
        server.shutdown()
    }
}
