/*
 * Stand-in for GeckoView's GeckoRuntime (the GeckoView browser engine is not served): the one
 * default runtime with its settings and web extension controller; no engine behind it.
 */
package org.mozilla.geckoview;

import android.content.Context;

public class GeckoRuntime {
    private static GeckoRuntime defaultRuntime;

    private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();
    private final WebExtensionController webExtensionController = new WebExtensionController();

    public static synchronized GeckoRuntime getDefault(Context context) {
        if (defaultRuntime == null) defaultRuntime = new GeckoRuntime();
        return defaultRuntime;
    }

    public GeckoRuntimeSettings getSettings() {
        return settings;
    }

    public WebExtensionController getWebExtensionController() {
        return webExtensionController;
    }
}
