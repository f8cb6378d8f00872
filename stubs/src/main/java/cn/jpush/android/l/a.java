/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): the last known location as a
 * Bundle with "lot" (longitude) and "lat" (latitude), or null without one or without the permission.
 */
package cn.jpush.android.l;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public class a {
    public static Object g(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lot", location.getLongitude());
                    bundle.putDouble("lat", location.getLatitude());
                    return bundle;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }
}
