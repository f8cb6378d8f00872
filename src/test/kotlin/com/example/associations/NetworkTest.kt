package com.example.associations

import android.content.Intent
import android.os.Looper
import com.example.associations.net.Api
import com.example.associations.net.HttpRepository
import com.example.associations.net.MyJsonDeserializer
import com.example.associations.net.RetrofitManager
import com.example.associations.response.ResponseWrapper
import com.example.associations.ui.splash.SplashActivity
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val gson = GsonBuilder().registerTypeAdapter(ResponseWrapper::class.java, MyJsonDeserializer()).create()
    private fun parse(json: String) = gson.fromJson(json, ResponseWrapper::class.java)

    @Before
    fun setUp() {
        TestServer.use()
    }

    @Test
    fun requestsCarryTheStoredTokenAsAuthorization() {
        val server = TestServer.server
        runBlocking { HttpRepository.getInstance().getCode("13800000000").toList() }
        assertNull(server.lastAuthorization())
        MMKV.defaultMMKV().encode("token", "token-1")
        runBlocking { HttpRepository.getInstance().getCode("13800000000").toList() }
        assertEquals("token-1", server.lastAuthorization())
    }

    @Test
    fun deserializerKeepsDataOnlyFor200AndReadsJsonNullAsAbsent() {
        val ok = parse("""{"code":"200","msg":null,"data":{"a":1}}""")
        assertEquals("200", ok.code)
        assertNull(ok.msg)
        assertEquals(1, (ok.data as JsonObject)["a"].asInt)
        assertNull(parse("""{"code":"500","msg":"错误","data":{"a":1}}""").data)
        assertNull(parse("""{"code":null}""").code)
    }

    @Test
    fun aBodyThatIsNotAJsonObjectBecomesCode500() {
        val editions = whileServerAnswers("[1]") { runBlocking { HttpRepository.getInstance().getNewEdition("1").toList() } }
        assertEquals(emptyList<Any>(), editions)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请求错误，后台返回的数据不是Json格式", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun code403ClearsStorageAndRestartsAtTheLauncher() {
        MMKV.defaultMMKV().encode("token", "token-1")
        assertEquals("403", parse("""{"code":"403","msg":"登录已过期"}""").code)
        assertNull(MMKV.defaultMMKV().decodeString("token"))
        val restart = shadowOf(AssociationsApplication.instance).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        val newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newClearedTask, restart.flags and newClearedTask)
    }

    @Test
    fun serviceBeforeInitThrows() {
        val retrofit = RetrofitManager::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        val bound = retrofit.get(RetrofitManager.instance)
        retrofit.set(RetrofitManager.instance, null)
        try {
            assertThrows(IllegalStateException::class.java) { RetrofitManager.service(Api::class.java) }
        } finally {
            retrofit.set(RetrofitManager.instance, bound)
        }
        RetrofitManager.service(Api::class.java)
    }
}
