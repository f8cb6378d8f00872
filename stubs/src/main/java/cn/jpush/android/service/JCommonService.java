/*
 * Stand-in for the JPush SDK's JCommonService (a push service whose Android SDK is not served): a
 * Service that nothing binds to.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
