/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): an installed package's
 * versionName, or null.
 */
package cn.jpush.android.ag;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {
    public static String a(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
