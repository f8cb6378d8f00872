/*
 * Stand-in for a JPush SDK internal (its Android SDK is not served): a stored flag's name and default.
 */
package cn.jpush.android.cache;

public class Key {
    final String name;
    final boolean defaultValue;

    private Key(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** Whether the device status may report the WebView user agent. */
    public static Key isEnableUA() {
        return new Key("enable_ua", false);
    }

    /** Whether push has been stopped. */
    static Key isPushStopped() {
        return new Key("push_stopped", false);
    }
}
