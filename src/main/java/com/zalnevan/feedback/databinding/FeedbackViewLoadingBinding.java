/*
 * Binds the feedback_view_loading layout, which needs no child lookups, so the root LinearLayout
 * is the only reference kept. inflate creates the tree without attaching it, optionally adds it to
 * parent, then wraps it through bind.
 */
package com.zalnevan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnevan.feedback.R;

public final class FeedbackViewLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FeedbackViewLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackViewLoadingBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException naming the argument, rather than
    // later in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new FeedbackViewLoadingBinding((LinearLayout) rootView);
  }
}
