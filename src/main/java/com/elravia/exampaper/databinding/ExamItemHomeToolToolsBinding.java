/*
 * Binds the exam_item_home_tool_tools layout, a ConstraintLayout root with one image view and one
 * text view beneath it. inflate builds the views and defers to bind. bind resolves the image and
 * then the text by id among the root's descendants, failing with a NullPointerException on the
 * first that is absent.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemHomeToolToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public ExamItemHomeToolToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeToolToolsImageView, @NonNull TextView homeToolToolsTextView) {
    this.rootView = rootView;
    this.imageView = homeToolToolsImageView;
    this.textView = homeToolToolsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemHomeToolToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved, and the caller must give it
    // layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemHomeToolToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the item root is what gets bound. If
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.exam_item_home_tool_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemHomeToolToolsBinding bind(@NonNull View rootView) {
    int id;
    // If the image lookup fails, the text view is not searched and id still names the image.
    missingId: {
      id = R.ViewIds.home_tool_tools_image_view;
      ImageView homeToolToolsImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeToolToolsImageView == null) {
        break missingId;
      }

      id = R.ViewIds.home_tool_tools_text_view;
      TextView homeToolToolsTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeToolToolsTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ExamItemHomeToolToolsBinding((ConstraintLayout) rootView, homeToolToolsImageView,
          homeToolToolsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
