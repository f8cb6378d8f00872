package com.example.associations

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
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
        val intent: Intent = shadowOf(caller).nextStartedActivity
        activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    private val chromeClient: WebChromeClient get() = shadowOf(activity.webView).webChromeClient

    private class Request(private val origin: String) : PermissionRequest() {
        var granted: Array<String>? = null
        override fun getOrigin(): Uri = Uri.parse(origin)
        override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<String>) {
            granted = resources
        }
        override fun deny() {}
    }

    @Test
    fun loadsTheGivenPageWithJavaScriptAndDomStorage() {
        val webView = activity.webView!!
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
    }

    @Test
    fun onlyTheMainOriginGetsPermissions() {
        val main = Request(MAIN_URL)
        chromeClient.onPermissionRequest(main)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), main.granted)
        for (origin in listOf("https://other.example/", "http://h5.api.example/", "https://h5.api.example:8443/")) {
            val other = Request(origin)
            chromeClient.onPermissionRequest(other)
            assertNull(origin, other.granted)
        }
    }

    @Test
    fun backGoesBackInTheWebViewThenLeaves() {
        val webView = shadowOf(activity.webView)
        webView.setCanGoBack(true)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null))
        assertEquals(1, webView.goBackInvocations)
        webView.setCanGoBack(false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileChooserGetsThePickedImage() {
        val chosen = mutableListOf<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        assertTrue(chromeClient.onShowFileChooser(activity.webView, ValueCallback { chosen.add(it) }, params))
        val file = File(activity.cacheDir, "photo.jpg")
        pickFromGallery(file)
        assertArrayEquals(arrayOf(Uri.fromFile(file)), chosen.single())
    }
}
