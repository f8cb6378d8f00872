/*
 * Builds a signed RTMP push URL and an FLV pull URL for one stream and prints both. The signature
 * is the lower-case MD5 hex of "key/appName/streamId" followed by the hex expiry time, and both
 * sign and expiry go into the query string of each URL.
 */
package com.example.associations;

import java.security.MessageDigest;

public class RtmpTest {

    public static void main(String[] args) throws Exception {
        String host = "push.live.stream.example"; // server VHOST
        // The cast keeps the low 32 bits of the millisecond clock, and toHexString prints them as
        // up to eight unsigned hex digits.
        String streamId = Integer.toHexString((int) System.currentTimeMillis()).toUpperCase(); // streamName
        String key = "YOUR_SIGN_KEY";
        long time = System.currentTimeMillis();
        String appName = "liveapp"; // APPNAME
        getRtmp(host, streamId, key, time, appName);
    }

    public static void getRtmp(String host, String streamId, String key, long time, String appName) throws Exception {
        // Expiry is the time in seconds plus 86,400, in lower-case hex; for example,
        // 1,700,000,000,000 ms gives 1,700,086,400, which is "65554280".
        String txTime = Long.toString(time / 1000L + 24L * 3600L, 16); // add 24h
        String txSecret = getMD5(key + "/" + appName + "/" + streamId + txTime);
        String safeUrl = "?sign=" + txSecret + "&t=" + txTime;

        String rtmpUrl = "rtmp://" + host + "/" + appName + "/" + streamId + safeUrl;
        String flvUrl = "https://" + host + "/" + appName + "/" + streamId + ".flv" + safeUrl;

        System.out.println("推流地址:" + rtmpUrl);
        // replace swaps every "push" in the URL, so the host push.live.stream.example becomes
        // pull.live.stream.example.
        System.out.println("拉流地址:" + flvUrl.replace("push", "pull"));
    }

    public static String getMD5(String value) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(value.getBytes());
        byte[] m = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.length; i++) {
            int a = m[i] & 0xff;
            // Bytes 0–15 would print as one hex digit, so a zero is prepended to keep two digits
            // per byte and 32 characters for the 16-byte digest.
            if (a <= 15)
                sb.append("0");
            sb.append(Integer.toHexString(a));
        }
        return sb.toString();
    }
}
