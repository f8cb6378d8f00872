/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): the SDK's log lines.
 */
package cn.jpush.android.r;

import android.util.Log;

public class b {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.e(tag, msg);
    }
}
