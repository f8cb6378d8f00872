/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): the app-market packages of a
 * phone brand, or null for a brand without one.
 */
package cn.jpush.android.ag;

import java.util.HashMap;
import java.util.Map;

public class f {
    private static final Map<String, String[]> MARKETS = new HashMap<>();

    static {
        MARKETS.put("HUAWEI", new String[] {"com.huawei.appmarket"});
        MARKETS.put("HONOR", new String[] {"com.hihonor.appmarket", "com.huawei.appmarket"});
        MARKETS.put("XIAOMI", new String[] {"com.xiaomi.market"});
        MARKETS.put("REDMI", new String[] {"com.xiaomi.market"});
        MARKETS.put("OPPO", new String[] {"com.heytap.market", "com.oppo.market"});
        MARKETS.put("ONEPLUS", new String[] {"com.heytap.market"});
        MARKETS.put("VIVO", new String[] {"com.bbk.appstore"});
        MARKETS.put("MEIZU", new String[] {"com.meizu.mstore"});
        MARKETS.put("SAMSUNG", new String[] {"com.sec.android.app.samsungapps"});
    }

    public static String[] a(String brand) {
        return MARKETS.get(brand);
    }
}
