/*
 * Wraps the feedback_view_no_network layout and keeps only its root LinearLayout, since no child
 * view is looked up. Both inflate overloads end in bind, and the one-argument form neither
 * supplies a parent nor attaches.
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

public final class FeedbackViewNoNetworkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FeedbackViewNoNetworkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent. The
    // manual addView then does the attaching, so attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackViewNoNetworkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FeedbackViewNoNetworkBinding((LinearLayout) rootView);
  }
}
