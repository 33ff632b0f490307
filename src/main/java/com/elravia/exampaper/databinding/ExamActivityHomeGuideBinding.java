/*
 * Binds the exam_activity_home_guide layout, whose root is itself the only bound view. bind casts
 * the root to FrameLayout and stores the same object in both rootView and fragmentContainer. No
 * child lookups run, so binding fails only on a null root or a root of another class.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elravia.exampaper.R;

public final class ExamActivityHomeGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ExamActivityHomeGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_activity_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityHomeGuideBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null root fail
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup because the root itself is the container. A root that is not a
    // FrameLayout throws ClassCastException on this cast.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ExamActivityHomeGuideBinding((FrameLayout) rootView, fragmentContainer);
  }
}
