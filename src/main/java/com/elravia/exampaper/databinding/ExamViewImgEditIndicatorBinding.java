/*
 * Binds an image-edit indicator made of two image views, named left and right, and a text view.
 * inflate puts exam_view_img_edit_indicator inside the given parent and binds against that parent,
 * so the parent is the root. bind resolves left, right, then text, and either returns a fully
 * populated binding or throws with the first ID not found.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamViewImgEditIndicatorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgEditIndLeftView;

  @NonNull
  public final ImageView imgEditIndRightView;

  @NonNull
  public final TextView imgEditIndTextView;

  public ExamViewImgEditIndicatorBinding(@NonNull View rootView,
      @NonNull ImageView imgEditIndLeftView, @NonNull ImageView imgEditIndRightView,
      @NonNull TextView imgEditIndTextView) {
    this.rootView = rootView;
    this.imgEditIndLeftView = imgEditIndLeftView;
    this.imgEditIndRightView = imgEditIndRightView;
    this.imgEditIndTextView = imgEditIndTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewImgEditIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflated views go into the parent and that same parent
    // becomes rootView; without one there is nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_img_edit_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewImgEditIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the single error path after the block
    // can report exactly which child was absent without tracking each case separately.
    missingId: {
      id = R.ViewIds.img_edit_ind_left_view;
      ImageView imgEditIndLeftView = ViewBindings.findChildViewById(rootView, id);
      if (imgEditIndLeftView == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_ind_right_view;
      ImageView imgEditIndRightView = ViewBindings.findChildViewById(rootView, id);
      if (imgEditIndRightView == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_ind_text_view;
      TextView imgEditIndTextView = ViewBindings.findChildViewById(rootView, id);
      if (imgEditIndTextView == null) {
        break missingId;
      }

      return new ExamViewImgEditIndicatorBinding(rootView, imgEditIndLeftView, imgEditIndRightView,
          imgEditIndTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
