/*
 * Checks HttpRepository's calls and the splash view model's ad request against the local test
 * server under Robolectric. Each test collects the repository's flows with runBlocking after setUp
 * has pointed the network layer at that server. One test swaps in a server that sends a fixed
 * body, to see how a reply without data is handled.
 */
package com.example.associations

import android.os.Looper
import com.example.associations.bean.AdInfo
import com.example.associations.net.HttpRepository
import com.example.associations.ui.splash.SplashViewModel
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    private val tel = "13800000000"
    private val repository get() = HttpRepository.getInstance()

    @Before
    fun setUp() {
        TestServer.use()
    }

    @Test
    fun loginWithTheSentCodeGivesTheLoginInfoAndAWrongCodeNull() {
        assertEquals(listOf("200"), runBlocking { repository.getCode(tel).toList() })
        // codeFor reads the code the test server issued for tel on the getCode call just above.
        val info = runBlocking { repository.login(TestServer.server.codeFor(tel), tel).single() }!!
        assertEquals(tel, info.tel)
        assertTrue(info.token!!.isNotEmpty())

        // The successful login removed the issued code on the server, so a fresh code is
        // requested; the rejection below then comes from a mismatch, not from a missing code.
        runBlocking { repository.getCode(tel).toList() }
        assertNull(runBlocking { repository.login("wrong", tel).single() })
        // The toast is posted to the main looper, so the looper runs before the toast is read; its
        // text is the msg of the server's 401 reply.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginAnsweredWithoutDataGivesNull() {
        // A reply with code 200 but no data must give exactly one null.
        val answers = whileServerAnswers("""{"code":"200","msg":"ok"}""") { runBlocking { repository.login("1", tel).toList() } }
        assertEquals(listOf(null), answers)
    }

    @Test
    fun newEditionAndAdInfoComeParsed() {
        val edition = runBlocking { repository.getNewEdition("1").single() }!!
        assertEquals("105", edition.versionNumber)
        // The server puts its own URL in front of the edition's stored file path.
        assertEquals(TestServer.server.url() + "/files/associations-1.0.5.apk", edition.file)

        val ad = runBlocking { SplashViewModel().getAdInfo() }
        var info: AdInfo? = null
        ad.observeForever { info = it }
        // The ad arrives from a background call, so waitUntil runs the looper until the observer
        // has it.
        waitUntil { info != null }
        assertEquals("1", info!!.id)
        assertEquals(listOf(AdInfo.AdvInfo("https://api.example/files/ad-1.png", "3"),
            AdInfo.AdvInfo("https://api.example/files/ad-2.png", "5")), info!!.advList)
        // getAdvList must give an empty list both for JSON that has no ad list and for text that
        // is not JSON.
        assertEquals(emptyList<AdInfo.AdvInfo>(), repository.getAdvList("""{"key":"a","count":"1"}"""))
        assertEquals(emptyList<AdInfo.AdvInfo>(), repository.getAdvList("not json"))
    }
}
