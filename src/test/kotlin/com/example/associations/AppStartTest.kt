package com.example.associations

import cn.jpush.android.api.JPushInterface
import com.billy.android.loading.Gloading
import com.example.associations.bean.LoginInfo
import com.example.associations.net.Api
import com.example.associations.net.RetrofitManager
import com.example.associations.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = AssociationsApplication.instance

    @Before
    fun setUp() {
        TestServer.use()
    }

    @Test
    fun onCreateLeavesRetrofitMmkvTokenAndLoadingReady() {
        runBlocking { app.coroutineContext.job.children.forEach { it.join() } } // the first start's background work
        MMKV.defaultMMKV().encode("token", "stored-token")
        Gloading.initDefault { _, _, _ -> null }
        val loading = synchronized(JPushInterface::class.java) { // JPush starting slowly
            app.onCreate()
            Gloading.getDefault()
        }
        assertEquals("stored-token", app.token)
        RetrofitManager.service(Api::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        loading.wrap(splash).showLoadingStatus(Gloading.STATUS_LOADING)
        assertTrue(loadingShown(splash))
    }

    @Test
    fun lastFrontTimeIsStoredWhenTheLastActivityStops() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val stored = app.getSharedPreferences("mmkv.default", 0)
        assertFalse(stored.contains("lastFrontTime"))
        splash.pause().stop()
        assertTrue(stored.getLong("lastFrontTime", 0) > 0)
    }

    @Test
    fun sessionDataIsReadFromStorage() {
        MMKV.defaultMMKV().encode("token", "later-token")
        assertEquals("", app.token)
        assertEquals("later-token", app.getCurrentToken())
        assertNull(app.getLoginInfo())
        MMKV.defaultMMKV().encode("userInfo", """{"token":"t-1","npcId":"1","tel":"13800000000"}""")
        assertEquals(LoginInfo("t-1", "1", "13800000000"), app.getLoginInfo())
    }
}
