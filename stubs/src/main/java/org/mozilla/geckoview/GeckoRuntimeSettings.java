/*
 * Stand-in for GeckoView's GeckoRuntimeSettings (the GeckoView browser engine is not served): keeps
 * the values that the app sets.
 */
package org.mozilla.geckoview;

public class GeckoRuntimeSettings {
    private boolean remoteDebuggingEnabled;
    private boolean consoleOutputEnabled;
    private boolean javaScriptEnabled = true;

    public GeckoRuntimeSettings setRemoteDebuggingEnabled(boolean enabled) {
        remoteDebuggingEnabled = enabled;
        return this;
    }

    public GeckoRuntimeSettings setConsoleOutputEnabled(boolean enabled) {
        consoleOutputEnabled = enabled;
        return this;
    }

    public GeckoRuntimeSettings setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
        return this;
    }
}
