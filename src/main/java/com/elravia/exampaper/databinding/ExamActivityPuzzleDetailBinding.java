/*
 * Binds the exam_activity_puzzle_detail layout, whose single FrameLayout root is also the fragment
 * container. Unlike the other bindings, bind does no child lookup: it only rejects a null root and
 * casts it.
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

public final class ExamActivityPuzzleDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * bind passes the same object for both parameters, so rootView and fragmentContainer refer to
   * one view.
   */
  public ExamActivityPuzzleDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout puzzleDetailFragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = puzzleDetailFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityPuzzleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityPuzzleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.exam_activity_puzzle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityPuzzleDetailBinding bind(@NonNull View rootView) {
    // This null check replaces the per-ID lookups, and its message names the argument rather than
    // a resource entry.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the fragment container.
    FrameLayout puzzleDetailFragmentContainer = (FrameLayout) rootView;

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ExamActivityPuzzleDetailBinding((FrameLayout) rootView, puzzleDetailFragmentContainer
        );
  }
}
