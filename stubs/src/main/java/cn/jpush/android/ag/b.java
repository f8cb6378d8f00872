/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): the display metrics.
 */
package cn.jpush.android.ag;

import android.content.Context;
import android.util.DisplayMetrics;

public class b {
    public static DisplayMetrics a(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
