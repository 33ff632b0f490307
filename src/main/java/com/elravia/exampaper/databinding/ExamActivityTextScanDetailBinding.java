/*
 * Binds the R.layout.exam_activity_text_scan_detail layout, whose root FrameLayout is itself the
 * fragment container, so bind does no child lookups. inflate builds the tree and bind wraps it.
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

public final class ExamActivityTextScanDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragContainer;

  public ExamActivityTextScanDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout textScanDetailFragContainer) {
    this.rootView = rootView;
    this.fragContainer = textScanDetailFragContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityTextScanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityTextScanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_activity_text_scan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityTextScanDetailBinding bind(@NonNull View rootView) {
    // The one input is checked explicitly, so a null view fails with the message "rootView" and
    // not at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so fragContainer and rootView hold the same object. A root
    // of any other type throws ClassCastException here.
    FrameLayout fragContainer = (FrameLayout) rootView;

    return new ExamActivityTextScanDetailBinding((FrameLayout) rootView, fragContainer);
  }
}
