/*
 * Stand-in for GeckoView's WebExtensionController (the GeckoView browser engine is not served):
 * built-in extensions are taken as installed at once; no extension code runs.
 */
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebExtensionController {
    private final Map<String, WebExtension> installed = new LinkedHashMap<>();

    public synchronized GeckoResult<WebExtension> ensureBuiltIn(String uri, String id) {
        WebExtension extension = installed.get(id);
        if (extension == null) {
            extension = new WebExtension(uri, id);
            installed.put(id, extension);
        }
        return GeckoResult.fromValue(extension);
    }

    public synchronized GeckoResult<List<WebExtension>> list() {
        return GeckoResult.fromValue(new ArrayList<>(installed.values()));
    }
}
