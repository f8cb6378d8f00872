/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): whether push is stopped.
 */
package cn.jpush.android.cache;

import android.content.Context;

public class a {
    public static boolean e(Context context) {
        return Sp.get(context, Key.isPushStopped());
    }
}
