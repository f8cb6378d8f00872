/*
 * Collects device and environment values for the caller. Fixed build and display values are read
 * once in the constructor, while screen type, carrier, market version, boot id and user agent are
 * computed on first request and kept in fields, so later calls return the cached value. Most of
 * these lazy getters catch Throwable and fall back to the cached field, so callers may get null or
 * empty strings rather than exceptions. The fields are plain and unsynchronized, except the
 * carrier query time, which is an AtomicLong.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import cn.jpush.android.ag.f;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.w.d;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceStatus {
   

    private String osVersion;

    private String deviceId;

    private String brand;

    private String model;

    private String manufacturer;

    private String product;

    private Context context;

    private String bootId;

    private int screenWidth;

    private int screenHeight;

    private int screenDensity;

    /**
     * 0 means the screen type is not known yet; getScreenType replaces it with 1 or 2 and then
     * stops recomputing.
     */
    private int deviceType;

    private String userAgent;

    private String carrier;

    /**
     * Zero means the carrier has never been queried; otherwise it holds the
     * SystemClock.elapsedRealtime() of the last query.
     */
    private final AtomicLong lastCarrierQueryTime = new AtomicLong(0);

    private TelephonyManager telephonyManager;

    private String marketVersion;

    /**
     * Epoch time in nanoseconds at class load, about 1.7e18 for current dates and so well inside
     * the long range.
     */
    private static final long baseWallNanos = System.currentTimeMillis() * 1_000_000L;

    private static final long baseNanoTime = System.nanoTime();

    /**
     * Adding this to any later System.nanoTime() gives an epoch-nanosecond clock that advances at
     * the monotonic rate and ignores later wall-clock changes.
     */
    private static final long nanoOffset = baseWallNanos - baseNanoTime;

    public String getPlatform() {
        return "a";
    }

    /**
     * Build values and display metrics are captured once here, so later changes such as rotation
     * are not reflected by the screen getters.
     */
    public DeviceStatus(Context context) {
        this.context = context;
        osVersion = Build.VERSION.RELEASE;
        deviceId = d.a();
        brand = Build.BRAND;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        product = Build.PRODUCT;
        DisplayMetrics metrics = cn.jpush.android.ag.b.a(context);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
        deviceType = 0;
    }

    public String getModel() {
        return model;
    }

    public Double[] getLocation(Context context) {
        Bundle location = (Bundle) cn.jpush.android.l.a.g(context);
        double longitude, latitude;
        if (location != null) {
            longitude = location.getDouble("lot");
            latitude = location.getDouble("lat");
        } else {
            // 200 lies outside the valid range of both longitude (±180) and latitude (±90), so it
            // can't be mistaken for a real position.
            longitude = 200D;
            latitude = 200D;
        }
        return new Double[]{longitude, latitude};
    }

    public int getScreenType(Context context) {
        try {
            // A computed 1 or 2 is kept, so the check runs once; if anything throws, deviceType is
            // reset to 0 and the next call tries again.
            if (deviceType == 0) {
                // large or bigger screen layout is type 1
                boolean largeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                deviceType = largeScreen ? 1 : 0;
                if (deviceType == 0) {
                    // diagonal of 7 inches or more is type 1, smaller is type 2
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    display.getMetrics(displayMetrics);

                    // Width and height in inches are pixels over dpi. For example, 1080 px and
                    // 2340 px at 400 dpi give 2.7 in and 5.85 in, so the diagonal is sqrt(7.29 +
                    // 34.22) ≈ 6.44 and the type is 2.
                    double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
                    double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
                    deviceType = Math.sqrt(x + y) >= 7 ? 1 : 2;
                }
            }
        } catch (Throwable t) {
            deviceType = 0;
        }
        return deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCarrier(Context context) {
        try {
            // When this check passes, the cached carrier, possibly null, is returned without a new
            // query.
            if (cn.jpush.android.cache.a.e(context)) {
                cn.jpush.android.r.b.b("DeviceStatus", "getCarrier isStoped");
                return carrier;
            }
            // Queries only while no carrier is cached: the first time at once, then at most once an
            // hour (3,600,000 ms).
            if (TextUtils.isEmpty(carrier) && (lastCarrierQueryTime.get() == 0 || SystemClock.elapsedRealtime() - lastCarrierQueryTime.get() >= 60 * 60 * 1000)) {
                if (telephonyManager == null) {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                }
                if (telephonyManager != null) {
                    // A non-empty name stays cached for the life of the object; an empty one lets
                    // the hourly retry above run again.
                    carrier = telephonyManager.getNetworkOperatorName();
                    lastCarrierQueryTime.set(SystemClock.elapsedRealtime());
                    cn.jpush.android.r.b.b("DeviceStatus", "getCarrier carrier: " + carrier + ", time: " + lastCarrierQueryTime.get());
                }
            }
        } catch (Throwable ignore) {
        }
        // Any Throwable from the lookup is dropped and the cached value is returned.
        return carrier;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppMarketVersion(Context context) {
        // Only the first non-empty version found among the package names for the upper-cased brand
        // is kept; if none yields one, the lookup repeats on the next call.
        if (TextUtils.isEmpty(marketVersion)) {
            String[] packageNames = f.a(brand.toUpperCase());
            if (packageNames != null && packageNames.length > 0) {
                for (String packageName : packageNames) {
                    String version = cn.jpush.android.ag.a.a(context, packageName);
                    cn.jpush.android.r.b.b("DeviceStatus", "getAppMarketVersion packageName: " + packageName + ", version: " + version);
                    if (!TextUtils.isEmpty(version)) {
                        marketVersion = version;
                        break;
                    }
                }
            }
        }

        return marketVersion;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getBootMark(Context context) {
        try {
            if (TextUtils.isEmpty(bootId)) {
                // try-with-resources closes the reader; a null resource is allowed and is skipped
                // when the file is missing.
                try (BufferedReader reader = new File("/proc/sys/kernel/random/boot_id").exists() ? new BufferedReader(new FileReader(new File("/proc/sys/kernel/random/boot_id"))) : null) {
                    // A missing file stores "", which counts as empty, so the file check repeats
                    // on the next call; bootId stays null if reading throws before any success.
                    bootId = reader != null ? reader.readLine() : "";
                }
            }
        } catch (Throwable e) {
            cn.jpush.android.r.b.h("DeviceStatus", "getBootMark failed, error: " + e);
        }
        return bootId;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Returns wall-clock epoch seconds with nanosecond digits, derived from System.nanoTime() plus
     * the offset fixed at class load rather than a fresh wall-clock read.
     */
    public String getUptime(Context context) {
        // Example: 1,700,000,000,050,000,000 ns gives "1700000000.050000000".
        long now = System.nanoTime() + nanoOffset;
        return (now / 1_000_000_000L) + "." + String.format(java.util.Locale.ROOT, "%09d", now % 1_000_000_000L);
    }

    public int getScreenDensity() {
        return screenDensity;
    }

    public String getUserAgent(Context context) {
        try {
            String ua = userAgent;
            // The default WebView agent is fetched only when the Sp check passes and no agent is
            // cached yet; a failure there is ignored so that the http.agent system property can be
            // tried instead.
            if (Sp.get(context, Key.isEnableUA()) && TextUtils.isEmpty(ua)) {
                try {
                    ua = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable th) {
                }
                if (TextUtils.isEmpty(ua)) {
                    ua = System.getProperty("http.agent");
                    cn.jpush.android.r.b.b("DeviceStatus", "http.agent ua");
                }
                // Whatever results, even null or empty, is stored, so an empty result leads to
                // another attempt on the next call.
                userAgent = ua;
                cn.jpush.android.r.b.b("DeviceStatus", "ua - " + userAgent);
            }
        } catch (Throwable t) {
            cn.jpush.android.r.b.f("DeviceStatus", "get ua failed, error: " + t.getMessage());
        }
        return userAgent;
    }

}
