/*
 * Stand-in for GeckoView's WebExtension (the GeckoView browser engine is not served): the extension,
 * its ports and delegates. A port keeps what the app posts to the page, and the session controller
 * keeps the registered message delegates, so a test can play the page.
 */
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebExtension {
    public final String location;
    public final String id;

    public WebExtension(String location, String id) {
        this.location = location;
        this.id = id;
    }

    public interface MessageDelegate {
        default GeckoResult<Object> onMessage(String nativeApp, Object message, MessageSender sender) {
            return null;
        }

        default void onConnect(Port port) {
        }
    }

    public interface PortDelegate {
        default void onPortMessage(Object message, Port port) {
        }

        default void onDisconnect(Port port) {
        }
    }

    public static class MessageSender {
    }

    public static class Port {
        public final List<JSONObject> posted = new ArrayList<>();
        private PortDelegate delegate;

        public void postMessage(JSONObject message) {
            posted.add(message);
        }

        public void setDelegate(PortDelegate delegate) {
            this.delegate = delegate;
        }

        public PortDelegate getDelegate() {
            return delegate;
        }
    }

    public static class SessionController {
        private final Map<String, MessageDelegate> delegates = new HashMap<>();

        public void setMessageDelegate(WebExtension extension, MessageDelegate delegate, String nativeApp) {
            delegates.put(extension.id + "/" + nativeApp, delegate);
        }

        public MessageDelegate getMessageDelegate(WebExtension extension, String nativeApp) {
            return delegates.get(extension.id + "/" + nativeApp);
        }
    }
}
