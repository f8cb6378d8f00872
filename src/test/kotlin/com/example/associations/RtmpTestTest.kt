/*
 * Checks the two lines RtmpTest.getRtmp prints for a push host, stream, key, expiry time and app
 * name: a push RTMP URL and a pull FLV URL that carry the same sign and t.
 */
package com.example.associations

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.security.MessageDigest

class RtmpTestTest {
    @Test
    fun printsPushAndPullUrlsSignedUntilTheExpiry() {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Captures standard output as UTF-8 with auto-flush, and the finally restores the console
        // even if getRtmp throws, so later tests still print normally.
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            RtmpTest.getRtmp("push.live.example", "ABC", "key", 1_700_000_000_000L, "liveapp")
        } finally {
            System.setOut(console)
        }
        val expiry = "65554280"
        // The expected sign is the lowercase hex MD5 of key, app and stream joined by slashes,
        // followed by the expected t value.
        val sign = MessageDigest.getInstance("MD5").digest("key/liveapp/ABC$expiry".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(listOf(
            "推流地址:rtmp://push.live.example/liveapp/ABC?sign=$sign&t=$expiry",
            "拉流地址:https://pull.live.example/liveapp/ABC.flv?sign=$sign&t=$expiry"
        ), out.toString("UTF-8").lines().filter { it.isNotEmpty() })
    }
}
