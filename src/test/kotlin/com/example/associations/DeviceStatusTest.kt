package com.example.associations

import android.os.Build
import android.telephony.TelephonyManager
import cn.jpush.android.device.DeviceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class DeviceStatusTest {
    private val app get() = AssociationsApplication.instance

    @Test
    fun reportsTheDeviceAsJPushInitBuildsIt() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("中国移动")
        app.getSharedPreferences("jpush_sp", 0).edit().putBoolean("enable_ua", true).commit()
        val status = DeviceStatus(app)
        assertEquals(Build.MODEL, status.model)
        assertEquals(Build.BRAND, status.brand)
        assertEquals(Build.VERSION.RELEASE, status.osVersion)
        val metrics = app.resources.displayMetrics
        assertEquals(listOf(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi),
            listOf(status.screenWidth, status.screenHeight, status.screenDensity))
        assertEquals(2, status.getScreenType(app))
        assertEquals(File("/proc/sys/kernel/random/boot_id").readText().trim(), status.getBootMark(app))
        assertTrue(abs(status.getUptime(app).substringBefore('.').toLong() - System.currentTimeMillis() / 1000) <= 2)
        assertEquals("中国移动", status.getCarrier(app))
        assertFalse(status.getUserAgent(app).isNullOrEmpty())
    }

    @Test
    fun uptimeFractionAlwaysHasNineDigits() {
        val status = DeviceStatus(app)
        val end = System.nanoTime() + 1_100_000_000L
        while (System.nanoTime() < end) {
            val uptime = status.getUptime(app)
            assertTrue(uptime, Regex("""\d+\.\d{9}""").matches(uptime))
        }
    }
}
