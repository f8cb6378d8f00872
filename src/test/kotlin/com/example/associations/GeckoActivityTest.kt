package com.example.associations

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.example.associations.activity.GeckoActivity
import com.example.associations.base.BaseDialogFragment
import com.example.associations.base.BaseFragment
import com.example.associations.ui.views.SelectDialog
import com.example.associations.utilities.MAIN_URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.Callback
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.MediaCallback
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.MediaSource
import org.mozilla.geckoview.GeckoSession.PromptDelegate.FilePrompt
import org.mozilla.geckoview.GeckoSession.PromptDelegate.PromptResponse
import org.mozilla.geckoview.WebExtension
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GeckoActivityTest {
    private lateinit var activity: GeckoActivity
    private lateinit var session: GeckoSession
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        TestServer.use()
        activity = Robolectric.buildActivity(GeckoActivity::class.java).setup().get()
        session = activity.mSession!!
    }

    /** Stops a page; the loading view stays for delayMs, then hides. */
    private fun pageStopsAndLoadingHidesAfter(delayMs: Long) {
        val hideAt = Duration.ofMillis(SystemClock.uptimeMillis() + delayMs)
        session.progressDelegate!!.onPageStop(session, true)
        waitUntil { looper.lastScheduledTaskTime == hideAt }
        looper.idleFor(Duration.ofMillis(delayMs - 100))
        assertTrue(loadingShown(activity))
        looper.idleFor(Duration.ofMillis(200))
        assertFalse(loadingShown(activity))
    }

    /** Android answers the pending permission request, granting those given. */
    private fun answerPermissions(vararg granted: String) {
        shadowOf(activity.application).grantPermissions(*granted)
        val request = shadowOf(activity).lastRequestedPermission
        val results = request.requestedPermissions.map { if (it in granted) 0 else -1 }.toIntArray()
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
            Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        looper.idle()
    }

    /** The next activity started with this action, passing over the others. */
    private fun started(action: String): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == action }

    @Test
    fun opensMainUrlAndHidesLoadingAfterThePageStops() {
        assertSame(session, activity.binding.geckoview.session)
        assertTrue(session.isOpen)
        assertEquals(MAIN_URL, session.uri)
        assertTrue(loadingShown(activity))

        pageStopsAndLoadingHidesAfter(10_000)
        activity.showLoading()
        pageStopsAndLoadingHidesAfter(2_000)
    }

    @Test
    fun backFollowsThePageHistoryAndFullScreenTurnsLandscape() {
        session.navigationDelegate!!.onCanGoBack(session, true)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        session.navigationDelegate!!.onCanGoBack(session, false)

        session.contentDelegate!!.onFullScreen(session, true)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertFalse(activity.supportActionBar!!.isShowing)
        session.contentDelegate!!.onFullScreen(session, false)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertTrue(activity.supportActionBar!!.isShowing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pagePermissionsAreGrantedOnceAndroidGrantsThem() {
        answerPermissions()
        assertEquals("部分权限授权失败，如要授权，请到设置页面配置", ShadowToast.getTextOfLatestToast())
        var granted = false
        session.permissionDelegate!!.onAndroidPermissionsRequest(session, arrayOf(Manifest.permission.CAMERA)) { granted = true }
        assertFalse(granted)
        answerPermissions(Manifest.permission.CAMERA)
        assertTrue(granted)

        val video = arrayOf(MediaSource("camera-back"), MediaSource("camera-front"))
        val audio = arrayOf(MediaSource("microphone"))
        var grantedSources: List<MediaSource?> = emptyList()
        session.permissionDelegate!!.onMediaPermissionRequest(session, MAIN_URL, video, audio) { v, a -> grantedSources = listOf(v, a) }
        answerPermissions(Manifest.permission.RECORD_AUDIO)
        assertEquals(listOf(video[0], audio[0]), grantedSources)
    }

    @Test
    fun refusedPermissionsAreRejectedWithTheirToastAndOpenSettings() {
        var answer = ""
        answerPermissions()
        session.permissionDelegate!!.onMediaPermissionRequest(session, MAIN_URL, null, null, object : MediaCallback {
            override fun grant(video: MediaSource?, audio: MediaSource?) { answer = "granted" }
            override fun reject() { answer = "rejected" }
        })
        answerPermissions()
        assertEquals("rejected", answer)
        assertEquals("授权失败，请先到设置页面授权本地录音和相机权限", ShadowToast.getTextOfLatestToast())
        started(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

        answer = ""
        session.permissionDelegate!!.onAndroidPermissionsRequest(session, arrayOf(Manifest.permission.RECORD_AUDIO), object : Callback {
            override fun grant() { answer = "granted" }
            override fun reject() { answer = "rejected" }
        })
        answerPermissions()
        assertEquals("rejected", answer)
    }

    class PlainFragment : BaseFragment<ViewBinding, ViewModel>() {
        override fun getViewBinding() = ViewBinding { View(requireContext()) }
        override fun getViewModel() = object : ViewModel() {}
    }

    class PlainDialog : BaseDialogFragment<ViewBinding, ViewModel>() {
        override fun getViewBinding() = ViewBinding { View(requireContext()) }
        override fun getViewModel() = object : ViewModel() {}
    }

    @Test
    fun coroutinesEndWhenTheScreenAndItsFragmentsAreDestroyed() {
        val controller = Robolectric.buildActivity(GeckoActivity::class.java).setup()
        val screen = controller.get()
        val fragment = PlainFragment()
        val dialog = PlainDialog()
        screen.supportFragmentManager.beginTransaction().add(fragment, "fragment").commitNow()
        dialog.showNow(screen.supportFragmentManager, "dialog")
        val jobs = listOf<CoroutineScope>(screen, fragment, dialog).map { it.launch { delay(60_000) } }
        controller.pause().stop().destroy()
        assertEquals(listOf(true, true, true), jobs.map { it.isCancelled })
    }

    private fun filePrompt(): Array<PromptResponse?> {
        val response = arrayOfNulls<PromptResponse>(1)
        val result: GeckoResult<PromptResponse?> = session.promptDelegate!!.onFilePrompt(session, FilePrompt(FilePrompt.Type.SINGLE))!!
        result.accept { response[0] = it }
        looper.idle()
        assertTrue(ShadowDialog.getLatestDialog() is SelectDialog)
        return response
    }

    @Test
    fun filePromptIsAnsweredWithThePickedFileOrNoneOnCancel() {
        val cancelled = filePrompt()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertArrayEquals(arrayOf<Uri>(), cancelled[0]!!.uris)

        val picked = filePrompt()
        val file = File(activity.cacheDir, "photo.jpg")
        pickFromGallery(file)
        assertArrayEquals(arrayOf(Uri.fromFile(file)), picked[0]!!.uris)
    }

    @Test
    fun updatePopupClosesOrDownloadsTheApkIntoTheInstaller() {
        waitUntil { activity.appUpdatePopWindow?.isShowing == true }
        val popup = activity.appUpdatePopWindow!!
        popup.findViewById<View>(R.id.tv_next_remind).performClick()
        looper.idle()
        assertFalse(popup.isShowing)

        activity.showAppUpdateWindow(com.example.associations.bean.VersionInfo(
            versionNumber = "105", file = TestServer.server.url() + "/files/associations-1.0.5.apk"))
        looper.idle()
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        popup.findViewById<View>(R.id.tv_confirm_app_update).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val installer = started(Intent.ACTION_VIEW)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("content://com.example.associations.fileprovider/apk/update.apk", installer.data.toString())
        assertArrayEquals(File("stubs/server/files/associations-1.0.5.apk").readBytes(),
            File(activity.filesDir, "update.apk").readBytes())
    }

    @Test
    fun noUpdatePopupAtVersion104() {
        val edition = TestServer.server.data.getAsJsonObject("editions").getAsJsonObject("2")
        edition.addProperty("versionNumber", "104")
        try {
            val other = Robolectric.buildActivity(GeckoActivity::class.java).setup().get()
            var answered = false
            kotlinx.coroutines.runBlocking { other.mainViewModel!!.getNewEdition("1") }.observe(other) { answered = true }
            waitUntil { answered }
            assertNull(other.appUpdatePopWindow)
        } finally {
            edition.addProperty("versionNumber", "105")
        }
    }

    @Test
    fun pageConnectsThroughTheBuiltInExtension() {
        var extension: WebExtension? = null
        activity.mRuntime!!.webExtensionController.list().accept { extension = it.single() }
        activity.assets.open(extension!!.location.removePrefix("resource://android/assets/") + "manifest.json").close()
        val delegate = session.webExtensionController.getMessageDelegate(extension, "browser")
        assertSame(activity.messageDelegate, delegate)

        val port = WebExtension.Port()
        delegate.onConnect(port)
        assertEquals("hello world", port.posted.single().getString("msg"))
        port.delegate.onDisconnect(port)
        assertNull(GeckoActivity::class.java.getDeclaredField("mPort").apply { isAccessible = true }.get(activity))
    }
}
