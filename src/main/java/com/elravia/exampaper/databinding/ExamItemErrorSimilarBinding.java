/*
 * Binds the exam_item_error_similar layout, a FrameLayout root with one required
 * ExamErrQuestionView child. Both inflate overloads funnel into bind. bind finds that child by id
 * and returns the pair, or throws a NullPointerException naming the id it could not find.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrQuestionView;

public final class ExamItemErrorSimilarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ExamErrQuestionView errorSimilarView;

  public ExamItemErrorSimilarBinding(@NonNull FrameLayout rootView,
      @NonNull ExamErrQuestionView errorSimilarView) {
    this.rootView = rootView;
    this.errorSimilarView = errorSimilarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemErrorSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemErrorSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params without attaching. The conditional addView
    // attaches once and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_item_error_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemErrorSimilarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.error_similar_view;
      // An ExamErrQuestionView is required at this id. Null means it is absent, and a view of
      // another type throws ClassCastException at this assignment.
      ExamErrQuestionView errorSimilarView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarView == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout root is a different type.
      return new ExamItemErrorSimilarBinding((FrameLayout) rootView, errorSimilarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
