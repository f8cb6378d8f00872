/*
 * Replacement for the Gloading library (not served): a holder over an activity's content that shows
 * the adapter's view for a loading status on top of the content, or the content alone when the
 * adapter gives no view.
 */
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;

    private static Gloading defaultGloading;

    private final Adapter adapter;

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        defaultGloading = new Gloading(adapter);
    }

    public static Gloading getDefault() {
        return defaultGloading;
    }

    /**
     * Status views are added straight into the activity's content frame, beside its existing
     * children, whereas the Gloading library wraps the content in a new FrameLayout and adds the
     * status views there.
     */
    public Holder wrap(Activity activity) {
        return new Holder(adapter, activity.findViewById(android.R.id.content));
    }

    public static class Holder {
        private final Adapter adapter;
        private final ViewGroup wrapper;
        private final SparseArray<View> statusViews = new SparseArray<>();

        Holder(Adapter adapter, ViewGroup wrapper) {
            this.adapter = adapter;
            this.wrapper = wrapper;
        }

        public Context getContext() {
            return wrapper.getContext();
        }

        public void showLoadingStatus(int status) {
            View view = adapter.getView(this, statusViews.get(status), status);
            for (int i = 0; i < statusViews.size(); i++) statusViews.valueAt(i).setVisibility(View.GONE);
            if (view == null) return;
            if (view.getParent() == null) {
                wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(View.VISIBLE);
            statusViews.put(status, view);
        }
    }
}
