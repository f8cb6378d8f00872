/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): reads a stored flag, with its
 * default, from the SDK's shared preferences "jpush_sp".
 */
package cn.jpush.android.cache;

import android.content.Context;

public class Sp {
    public static boolean get(Context context, Key key) {
        return context.getSharedPreferences("jpush_sp", Context.MODE_PRIVATE).getBoolean(key.name, key.defaultValue);
    }
}
