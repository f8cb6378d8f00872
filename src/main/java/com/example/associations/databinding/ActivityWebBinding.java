package com.example.associations.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.associations.R;

/** View binding for res/layout/activity_web.xml, shaped like the generated ones. */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final FrameLayout flWebRoot;

  private ActivityWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flVideoContainer,
      @NonNull FrameLayout flWebRoot) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.flWebRoot = flWebRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_web, null, false);
    return new ActivityWebBinding(root, root.findViewById(R.id.fl_video_container),
        root.findViewById(R.id.fl_web_root));
  }
}
