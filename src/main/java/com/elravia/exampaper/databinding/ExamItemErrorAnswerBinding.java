/*
 * Binds the exam_item_error_answer layout, a ConstraintLayout root holding two required
 * ImageViews. The inflate overloads inflate the layout and hand the root to bind. bind resolves
 * both children by id and returns a binding with all three views, or throws a NullPointerException
 * naming the first id not found.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemErrorAnswerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorAnswerDeleteView;

  @NonNull
  public final ImageView errorAnswerImageView;

  public ExamItemErrorAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorAnswerDeleteView, @NonNull ImageView errorAnswerImageView) {
    this.rootView = rootView;
    this.errorAnswerDeleteView = errorAnswerDeleteView;
    this.errorAnswerImageView = errorAnswerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemErrorAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemErrorAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens once, below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.exam_item_error_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemErrorAnswerBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The delete view is looked up first, so if both children are absent the message names
      // error_answer_delete_view, not the image view.
      id = R.ViewIds.error_answer_delete_view;
      ImageView errorAnswerDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (errorAnswerDeleteView == null) {
        break missingId;
      }

      id = R.ViewIds.error_answer_image_view;
      ImageView errorAnswerImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorAnswerImageView == null) {
        break missingId;
      }

      return new ExamItemErrorAnswerBinding((ConstraintLayout) rootView, errorAnswerDeleteView,
          errorAnswerImageView);
    }
    // Only reachable through a break, so id is the resource id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
