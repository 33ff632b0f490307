/*
 * Binds the exam_activity_document_detail layout, which has no bound children. Its FrameLayout
 * root is returned by getRoot and is also stored as fragmentContainer. The inflate overloads
 * create the tree and hand it to bind, which checks only for a null root and that the root is a
 * FrameLayout.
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

public final class ExamActivityDocumentDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ExamActivityDocumentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout documentDetailFragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = documentDetailFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to take layout params from; adding it to a
    // hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_activity_document_detail, parent, false);
    // The parent was used only to build layout params, so attaching happens here, and
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityDocumentDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself serves as the fragment container.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    // rootView and fragmentContainer reference one object, so state set through either field is
    // seen through the other.
    return new ExamActivityDocumentDetailBinding((FrameLayout) rootView, fragmentContainer);
  }
}
