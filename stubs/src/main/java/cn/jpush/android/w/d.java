/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): this device's id, made once and
 * the same on every call.
 */
package cn.jpush.android.w;

import java.util.UUID;

public class d {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    public static String a() {
        return DEVICE_ID;
    }
}
