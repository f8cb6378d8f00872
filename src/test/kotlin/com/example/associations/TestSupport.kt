package com.example.associations

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.example.associations.net.Api
import com.example.associations.net.HttpRepository
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertFalse
import com.example.associations.net.RetrofitManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import sun.misc.Unsafe
import java.io.File
import java.net.InetSocketAddress

/** The stand-in server of stubs/server, started once a run; HttpRepository stays bound to it. */
object TestServer {
    val server: StubServer by lazy { StubServer.start(File("stubs/server")) }

    /** Points RetrofitManager at the server before any view model binds HttpRepository's Api. */
    fun use(): StubServer {
        RetrofitManager.init(server.url())
        HttpRepository.getInstance()
        return server
    }
}

/**
 * Runs block with HttpRepository's Api bound to a local server that answers every call with body,
 * then binds it back to the stand-in server.
 */
fun <T> whileServerAnswers(body: String, block: () -> T): T {
    val local = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    local.createContext("/") { exchange ->
        exchange.sendResponseHeaders(200, 0)
        exchange.responseBody.use { it.write(body.toByteArray()) }
    }
    local.start()
    val api = Class.forName(HttpRepository::class.java.name + "\$HandleSingle").getDeclaredField("api")
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    val base = unsafe.staticFieldBase(api)
    val offset = unsafe.staticFieldOffset(api)
    val bound = unsafe.getObject(base, offset)
    RetrofitManager.init("http://127.0.0.1:${local.address.port}")
    unsafe.putObject(base, offset, RetrofitManager.service(Api::class.java))
    try {
        return block()
    } finally {
        unsafe.putObject(base, offset, bound)
        local.stop(0)
    }
}

/** Runs the main looper until condition holds, while background threads work (about 10 s at most). */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in time")
}

/** Whether the activity shows the loading view (GlobalAdapter's progress bar). */
fun loadingShown(activity: Activity): Boolean {
    fun find(view: View): Boolean = (view is ProgressBar && view.isShown) ||
            (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
    return find(activity.findViewById(android.R.id.content))
}

/** Picks file in the gallery that the shown SelectDialog's photo choice opens. */
fun pickFromGallery(file: File) {
    // PictureSelector drops a call within 600 ms of the last one, whose time outlives a test
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_photo).performClick()
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
    SelectorProviders.getInstance().selectorConfig.onResultCallListener
        .onResult(arrayListOf(LocalMedia.create().apply { path = file.path }))
}
