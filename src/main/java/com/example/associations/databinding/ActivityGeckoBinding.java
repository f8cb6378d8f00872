package com.example.associations.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.associations.R;

import org.mozilla.geckoview.GeckoView;

/** View binding for res/layout/activity_gecko.xml, shaped like the generated ones. */
public final class ActivityGeckoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GeckoView geckoview;

  private ActivityGeckoBinding(@NonNull FrameLayout rootView, @NonNull GeckoView geckoview) {
    this.rootView = rootView;
    this.geckoview = geckoview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeckoBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_gecko, null, false);
    return new ActivityGeckoBinding(root, root.findViewById(R.id.geckoview));
  }
}
