/*
 * Prints each step of a launch instead of asserting: the test server's URL, each screen opened,
 * and whether splash finished after one second. It then prints the URI that GeckoActivity's
 * session loaded, whether the update popup came up, and the toasts shown. open builds each started
 * intent into a live activity, so the run follows the screens in the order the app starts them.
 */
package com.example.associations

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.example.associations.activity.GeckoActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Starts the app as a user does, under Robolectric as its host, and prints what it shows:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = TestServer.use()
        println("server: ${server.url()} (the app's server stand-in)")
        val app = AssociationsApplication.instance
        // The launch intent comes from the package manager, so the launcher activity the app
        // declares is the one that opens first.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launch)
        // One second of looper time, which is past the splash delay that SplashTest bounds between
        // 900 and 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("splash finished: ${splash.isFinishing}")
        val gecko = open(shadowOf(app).nextStartedActivity) as GeckoActivity
        println("GeckoView session loaded: ${gecko.binding.geckoview.session.uri}")
        // waitUntil throws after about 10 s, and runCatching turns that into the "no update popup"
        // line rather than a failed test.
        if (runCatching { waitUntil { gecko.appUpdatePopWindow?.isShowing == true } }.isSuccess) {
            println("update popup shown, confirm button: " + gecko.appUpdatePopWindow!!.findViewById<TextView>(R.id.tv_confirm_app_update).text)
        } else {
            println("no update popup")
        }
        println("toasts: ${ShadowToast.shownToastCount()}" +
                if (ShadowToast.shownToastCount() > 0) ", the last: ${ShadowToast.getTextOfLatestToast()}" else "")
    }

    /**
     * The intent must name its component, or the non-null assertion throws; the class it names is
     * driven through create, start and resume.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        println("screen: ${type.simpleName}")
        return activity
    }
}
