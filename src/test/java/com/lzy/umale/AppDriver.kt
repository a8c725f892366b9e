package com.lzy.umale

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the app as a user would under Robolectric: starts the launcher activity from the manifest, follows the
 * activities it starts, and lets the main looper and the network run until a condition holds.
 */
object AppDriver {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the Application of the last start, so each test logs out once, at its first start.
     */
    private var lastApp: Any? = null

    /** A new test has a new Application; the user that User caches statically belongs to the test before. */
    private fun freshProcess() {
        // Compared by identity: each test gets a new Application. Later starts in the same test
        // keep the logged-in user.
        if (lastApp !== app) com.lzy.umale.model.entity.User.logOut()
        lastApp = app
    }

    /** Lets queued main-thread work, timers and background network calls run for up to [seconds]. */
    fun waitUntil(seconds: Int = 10, condition: () -> Boolean): Boolean {
        // The deadline uses wall-clock time because network replies come on real threads.
        // Advancing looper time alone would not bound the wait.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            // Moves the paused main looper 100 ms ahead so delayed posts and timers fire. The
            // sleep below gives background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        // One last check, so a condition that turned true during the final sleep still counts.
        return condition()
    }

    /** Starts the activity that the manifest names as launcher. */
    fun launch(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if the package declares no launcher activity.
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return start(intent.setClassName(app, info.name))
    }

    fun start(intent: Intent): Activity {
        freshProcess()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Waits for [from] to start another activity, and starts it. */
    fun follow(from: Activity, seconds: Int = 10): Activity {
        var next: Intent? = null
        // Some starts go through the application context, so both queues are polled. Each poll
        // removes the intent it returns.
        check(waitUntil(seconds) { next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }) {
            "${from.javaClass.simpleName} started no activity"
        }
        return start(next!!)
    }

    /** The texts a user sees on the screen, top to bottom. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // isShown is false when this view or any ancestor is not visible, so hidden subtrees
            // are skipped whole.
            if (!v.isShown) return
            if (v is TextView) {
                // An empty EditText counts its hint, which is what the user sees.
                val t = v.text?.toString().orEmpty().ifEmpty { if (v is EditText) v.hint?.toString().orEmpty() else "" }
                if (t.isNotBlank()) out += t
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
