/*
 * Tests WebActivity's WebView: the page and settings it loads with, fullscreen video, permission
 * requests, the back key and the file chooser. setUp opens the activity the way the app does, by
 * calling actionStart from a splash screen and building the intent it started. The chrome client
 * is read back through Robolectric's shadow and driven by hand with fake permission requests and
 * chooser parameters, whose results the tests inspect.
 */
package com.example.associations

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.example.associations.ui.splash.SplashActivity
import com.example.associations.ui.web.WebActivity
import com.example.associations.utilities.MAIN_URL
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val pageUrl = MAIN_URL + "news/1"
    private lateinit var activity: WebActivity

    @Before
    fun setUp() {
        TestServer.use()
        val caller = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        WebActivity.actionStart(caller, "news", pageUrl)
        // The intent actionStart started is taken from the caller's shadow, so the activity gets
        // the same extras the app would pass.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    /**
     * A getter, so each use reads whichever client WebActivity has set on the WebView at that
     * moment.
     */
    private val chromeClient: WebChromeClient get() = shadowOf(activity.webView).webChromeClient

    /**
     * Records what WebActivity does with a request: granted keeps the resources passed to grant,
     * and denied turns true on deny. Every request asks for audio capture only.
     */
    private class Request(private val origin: String) : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse(origin)
        override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<String>) {
            granted = resources
        }
        override fun deny() {
            denied = true
        }
    }

    /**
     * File chooser parameters with the given accept types, single-file open mode and no capture.
     */
    private fun fileChooserParams(vararg types: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(*types)
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }

    @Test
    fun loadsTheGivenPageWithJavaScriptAndDomStorage() {
        val webView = activity.webView!!
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        // Mixed content must be blocked, and multiple windows must be turned off.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertFalse(webView.settings.supportMultipleWindows())
    }

    @Test
    fun fullscreenVideoShowsAndHidesAtOnce() {
        val video = View(activity)
        activity.lastTime -= 2_000 // opened 2 s ago: WebActivity reads the wall clock, which Robolectric doesn't drive
        // Showing a custom view must hide the WebView and put the video in the container; hiding
        // it must show the WebView again and also hide and empty the container.
        chromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback {})
        assertEquals(View.GONE, activity.webView!!.visibility)
        assertEquals(video, activity.binding.flVideoContainer.getChildAt(0))
        chromeClient.onHideCustomView()
        assertEquals(View.VISIBLE, activity.webView!!.visibility)
        assertEquals(View.GONE, activity.binding.flVideoContainer.visibility)
        assertEquals(0, activity.binding.flVideoContainer.childCount)
    }

    @Test
    fun onlyTheMainOriginGetsPermissions() {
        val main = Request(MAIN_URL)
        chromeClient.onPermissionRequest(main)
        // The main origin must get exactly the resources it asked for and must not be denied.
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), main.granted)
        assertFalse(main.denied)
        // Each of these origins must be denied with nothing granted; the origin is the assertion
        // message, so a failure names it.
        for (origin in listOf("https://other.example/", "http://h5.api.example/", "https://h5.api.example:8443/")) {
            val other = Request(origin)
            chromeClient.onPermissionRequest(other)
            assertNull(origin, other.granted)
            assertTrue(origin, other.denied)
        }
    }

    @Test
    fun backGoesBackInTheWebViewThenLeaves() {
        val webView = shadowOf(activity.webView)
        // With history, the back key is consumed and calls goBack once; without history, the
        // activity finishes.
        webView.setCanGoBack(true)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null))
        assertEquals(1, webView.goBackInvocations)
        webView.setCanGoBack(false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileChooserGetsThePickedImageAndOtherTypesNone() {
        val chosen = mutableListOf<Array<Uri>?>()
        // An image type must return true and open the select dialog; pickFromGallery taps its
        // photo choice and delivers the file, which must reach the callback once as a file Uri.
        assertTrue(chromeClient.onShowFileChooser(activity.webView, ValueCallback { chosen.add(it) }, fileChooserParams("image/*")))
        val file = File(activity.cacheDir, "photo.jpg")
        pickFromGallery(file)
        assertArrayEquals(arrayOf(Uri.fromFile(file)), chosen.single())

        chosen.clear()
        // Any other type still returns true, but it answers the callback at once with null, as if
        // no file were chosen.
        assertTrue(chromeClient.onShowFileChooser(activity.webView, ValueCallback { chosen.add(it) }, fileChooserParams("application/pdf")))
        assertEquals(listOf<Array<Uri>?>(null), chosen)
    }
}
