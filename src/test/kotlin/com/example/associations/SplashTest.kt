/*
 * Runs SplashActivity under Robolectric against the test server and checks its timed hand-off to
 * GeckoActivity. It also checks that a fragment built on BaseFragment can hide the action bar and
 * show it again. Time moves only when the main looper is idled, so each check happens at a known
 * point of looper time.
 */
package com.example.associations

import android.os.Looper
import androidx.lifecycle.ViewModel
import com.example.associations.activity.GeckoActivity
import com.example.associations.base.BaseFragment
import com.example.associations.databinding.ActivitySplashBinding
import com.example.associations.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var splash: SplashActivity

    @Before
    fun setUp() {
        TestServer.use()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @Test
    fun startsTheMainScreenAfterItsDelayAndFinishes() {
        // Nothing is started at 900 ms but GeckoActivity is started by 1100 ms, so the expected
        // delay lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(GeckoActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    /**
     * The smallest BaseFragment: it reuses the splash layout's binding and an empty view model,
     * only so the inherited system UI methods can be called.
     */
    class PlainFragment : BaseFragment<ActivitySplashBinding, ViewModel>() {
        override fun getViewBinding() = ActivitySplashBinding.inflate(layoutInflater)
        override fun getViewModel() = object : ViewModel() {}
    }

    @Test
    fun fragmentShowsTheActionBarAgainAfterHidingIt() {
        val fragment = PlainFragment()
        // commitNow attaches the fragment at once, so hideSystemUI can reach the activity's action
        // bar right away.
        splash.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.hideSystemUI()
        assertFalse(splash.supportActionBar!!.isShowing)
        fragment.showSystemUI()
        // The test allows showing the action bar to take up to 500 ms of looper time, so it need
        // not happen inside the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(splash.supportActionBar!!.isShowing)
    }
}
