package com.lzy.umale.ui.main.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lzy.umale.AppDriver
import com.lzy.umale.LoginFlowTest
import com.lzy.umale.R
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.view.adapter.ShopCollectHistoryAdapter
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The way to the shop screens from the app's start, and what a user does there. */
object ShopFlow {
    /** Starts the app, logs in as [user] and opens the SHOP tab; returns the main screen once the history shows. */
    fun openShopTab(user: String = "admin"): Activity {
        // The launch may land on the login screen or go straight to the main screen, so both cases
        // end up on the screen that follows.
        var screen = AppDriver.follow(AppDriver.launch())
        // Login runs only when the login screen actually shows.
        if (screen is LoginActivity) {
            LoginFlowTest.login(screen, user, "123456")
            screen = AppDriver.follow(screen)
        }
        screen.findViewById<View>(R.id.llShop).performClick()
        // The tab loads its history asynchronously. Returning before the list fills would give
        // callers an empty history.
        assertTrue(AppDriver.waitUntil { history(screen).isNotEmpty() })
        return screen
    }

    fun list(a: Activity): RecyclerView = a.findViewById(R.id.rvHistory)

    /** The names in the history list. */
    fun history(a: Activity): List<String> = (list(a).adapter as? ShopCollectHistoryAdapter)?.data
        ?.map { (it as? com.lzy.umale.model.entity.Store)?.name ?: (it as com.lzy.umale.model.entity.Pavilion).name!! } ?: emptyList()

    /** Taps the history row named [name] and follows to the screen it opens. */
    fun openRow(main: Activity, name: String): Activity {
        // A name that is not in the list gives -1. The holder lookup below then stays null, and
        // the click fails on the `!!`.
        val position = history(main).indexOf(name)
        list(main).scrollToPosition(position)
        // The scroll takes effect only after a layout pass, so the row's holder may not exist
        // right after the call.
        AppDriver.waitUntil { list(main).findViewHolderForAdapterPosition(position) != null }
        list(main).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return AppDriver.follow(main)
    }

    /**
     * Searches depth-first, root first, and returns the first view of `cls` that passes `test`.
     * Returns null if none does.
     */
    fun <T : View> find(root: View, cls: Class<T>, test: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && test(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, test)?.let { return it }
        return null
    }

    /** The window of the shown dialog that shows [text], once it does. */
    fun dialogWith(text: String): View {
        var found: View? = null
        assertTrue(text, AppDriver.waitUntil {
            // Only dialogs that are still showing count. The text must itself be shown, so hidden
            // leftovers in older dialogs are skipped. Of several matches, the last one in the
            // shown-dialog list wins.
            found = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
                .lastOrNull { d -> find(d, TextView::class.java) { it.text.toString() == text && it.isShown } != null }
            found != null
        })
        // The assertion above has passed, so `found` holds the matching dialog here.
        return found!!
    }

    /** In the shown dialogs, clicks each of [texts] in turn. */
    fun pick(vararg texts: String) = texts.forEach { clickText(dialogWith(it), it) }

    /** Clicks the view showing [text] (or its nearest clickable parent). */
    fun clickText(root: View, text: String) {
        var v: View = find(root, TextView::class.java) { it.text.toString() == text } ?: error("no \"$text\" shown")
        // Labels are often plain text inside a clickable row, so the climb finds the row. If no
        // ancestor is clickable, the cast fails once it reaches the window root.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        // A condition that never holds just lets the app's pending work run for the given span.
        AppDriver.waitUntil(1) { false }
    }

    /** A JPEG picture of [w]×[h] in one colour, as a camera would return it. */
    fun jpeg(w: Int = 64, h: Int = 48, color: Color = Color.ORANGE, draw: (BufferedImage) -> Unit = {}): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        // The fill comes before `draw`, so whatever `draw` paints sits on top of the plain colour.
        img.createGraphics().apply { this.color = color; fillRect(0, 0, w, h); dispose() }
        draw(img)
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    /** Answers the camera request [from] made with a photo: the picture goes to the capture intent's output. */
    fun answerCamera(from: Activity, bytes: ByteArray = jpeg()) {
        // Clearing the request keeps the next call from answering this same request again.
        val request = shadowOf(from).nextStartedActivityForResult.also { shadowOf(from).clearNextStartedActivities() }
        // The app names the file it wants the photo in. The picture must appear at that URI, not
        // in the result intent.
        val out: android.net.Uri = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The app reads the photo back through the content resolver, so the bytes are served there
        // as if the camera had written them.
        shadowOf(AppDriver.app.contentResolver).registerInputStream(out, bytes.inputStream())
        // The result intent stays empty because the photo already sits at the output URI.
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        AppDriver.waitUntil(1) { false }
    }
}
