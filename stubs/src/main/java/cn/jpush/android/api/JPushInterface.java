/*
 * Stand-in for the JPush SDK's JPushInterface (a push service whose Android SDK is not served): no
 * push connection; init does the SDK's device part, building the app's DeviceStatus and logging what
 * it reports.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Arrays;

import cn.jpush.android.device.DeviceStatus;
import cn.jpush.android.r.b;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        DeviceStatus status = new DeviceStatus(context);
        b.b("JPushInterface", "device: platform=" + status.getPlatform()
                + ", id=" + status.getDeviceId()
                + ", model=" + status.getModel()
                + ", brand=" + status.getBrand()
                + ", os=" + status.getOsVersion()
                + ", screen=" + status.getScreenWidth() + "x" + status.getScreenHeight()
                + "@" + status.getScreenDensity()
                + ", type=" + status.getScreenType(context)
                + ", boot=" + status.getBootMark(context)
                + ", uptime=" + status.getUptime(context)
                + ", carrier=" + status.getCarrier(context)
                + ", market=" + status.getAppMarketVersion(context)
                + ", location=" + Arrays.toString(status.getLocation(context))
                + ", ua=" + status.getUserAgent(context)
                + ", debug=" + debugMode);
    }
}
