/*
 * Stand-in for GeckoView's GeckoSessionSettings (the GeckoView browser engine is not served).
 */
package org.mozilla.geckoview;

public class GeckoSessionSettings {
    private boolean allowJavascript = true;

    public boolean getAllowJavascript() {
        return allowJavascript;
    }

    public void setAllowJavascript(boolean allow) {
        allowJavascript = allow;
    }
}
