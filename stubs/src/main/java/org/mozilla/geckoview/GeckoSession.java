/*
 * Stand-in for GeckoView's GeckoSession (the GeckoView browser engine is not served): keeps its
 * delegates, settings, open state and the last loaded URI; no page is loaded. The delegates' default
 * methods do nothing, like an engine that got no answer; the engine's calls into them come from the
 * tests and the start example.
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.net.Uri;

/**
 * Holds a session's delegates, settings and open flag and remembers the URI last passed to
 * loadUri; nothing is loaded or rendered, nothing in the class calls the delegates, and their
 * default methods return null or do nothing.
 */
public class GeckoSession {
    private final GeckoSessionSettings settings = new GeckoSessionSettings();
    private final WebExtension.SessionController webExtensionController = new WebExtension.SessionController();
    private ContentDelegate contentDelegate;
    private NavigationDelegate navigationDelegate;
    private PermissionDelegate permissionDelegate;
    private PromptDelegate promptDelegate;
    private ProgressDelegate progressDelegate;
    private boolean open;
    private String uri;

    public interface ContentDelegate {
        default void onFullScreen(GeckoSession session, boolean fullScreen) {
        }
    }

    public interface NavigationDelegate {
        default void onCanGoBack(GeckoSession session, boolean canGoBack) {
        }
    }

    public interface ProgressDelegate {
        default void onPageStart(GeckoSession session, String url) {
        }

        default void onPageStop(GeckoSession session, boolean success) {
        }
    }

    public interface PromptDelegate {
        class PromptResponse {
            /** The files a file prompt was confirmed with; null when it was dismissed. */
            public final Uri[] uris;

            PromptResponse(Uri[] uris) {
                this.uris = uris;
            }
        }

        class AlertPrompt {
        }

        class TextPrompt {
        }

        class ColorPrompt {
        }

        class FilePrompt {
            public static class Type {
                public static final int SINGLE = 1;
                public static final int MULTIPLE = 2;
            }

            public final int type;

            public FilePrompt(int type) {
                this.type = type;
            }

            public PromptResponse confirm(Context context, Uri uri) {
                return new PromptResponse(new Uri[] {uri});
            }

            public PromptResponse confirm(Context context, Uri[] uris) {
                return new PromptResponse(uris);
            }

            public PromptResponse dismiss() {
                return new PromptResponse(null);
            }
        }

        default GeckoResult<PromptResponse> onAlertPrompt(GeckoSession session, AlertPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onTextPrompt(GeckoSession session, TextPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onColorPrompt(GeckoSession session, ColorPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onFilePrompt(GeckoSession session, FilePrompt prompt) {
            return null;
        }
    }

    public interface PermissionDelegate {
        interface Callback {
            void grant();

            default void reject() {
            }
        }

        interface MediaCallback {
            void grant(MediaSource video, MediaSource audio);

            default void reject() {
            }
        }

        class MediaSource {
            public final String id;

            public MediaSource(String id) {
                this.id = id;
            }
        }

        class ContentPermission {
        }

        default void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback) {
        }

        default GeckoResult<Integer> onContentPermissionRequest(GeckoSession session, ContentPermission perm) {
            return null;
        }

        default void onMediaPermissionRequest(GeckoSession session, String uri, MediaSource[] video,
                MediaSource[] audio, MediaCallback callback) {
        }
    }

    public GeckoSessionSettings getSettings() {
        return settings;
    }

    public WebExtension.SessionController getWebExtensionController() {
        return webExtensionController;
    }

    /**
     * The runtime is ignored and only the open flag is set, unlike GeckoView, which ties the
     * session to the runtime's engine.
     */
    public void open(GeckoRuntime runtime) {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    /**
     * Only records the URI; GeckoView would start loading it.
     */
    public void loadUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Does nothing here, whereas GeckoView's goBack navigates the session back in its history.
     */
    public void goBack() {
    }

    public ContentDelegate getContentDelegate() {
        return contentDelegate;
    }

    public void setContentDelegate(ContentDelegate delegate) {
        contentDelegate = delegate;
    }

    public NavigationDelegate getNavigationDelegate() {
        return navigationDelegate;
    }

    public void setNavigationDelegate(NavigationDelegate delegate) {
        navigationDelegate = delegate;
    }

    public PermissionDelegate getPermissionDelegate() {
        return permissionDelegate;
    }

    public void setPermissionDelegate(PermissionDelegate delegate) {
        permissionDelegate = delegate;
    }

    public PromptDelegate getPromptDelegate() {
        return promptDelegate;
    }

    public void setPromptDelegate(PromptDelegate delegate) {
        promptDelegate = delegate;
    }

    public ProgressDelegate getProgressDelegate() {
        return progressDelegate;
    }

    public void setProgressDelegate(ProgressDelegate delegate) {
        progressDelegate = delegate;
    }
}
