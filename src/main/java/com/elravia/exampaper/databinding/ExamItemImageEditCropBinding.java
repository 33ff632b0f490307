/*
 * Binds the exam_item_image_edit_crop layout, a FrameLayout root wrapping one
 * ExamCroppedImageView. bind makes a single lookup, so the only failure it can report is that crop
 * view being absent, named in a NullPointerException.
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
import com.elravia.exampaper.module.imgedit.widget.ExamCroppedImageView;

public final class ExamItemImageEditCropBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ExamCroppedImageView cropImageView;

  public ExamItemImageEditCropBinding(@NonNull FrameLayout rootView,
      @NonNull ExamCroppedImageView editCropItemImageView) {
    this.rootView = rootView;
    this.cropImageView = editCropItemImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemImageEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params for the root must be set by whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemImageEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the FrameLayout root. A null parent
    // with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.exam_item_image_edit_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemImageEditCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.edit_crop_item_image_view;
      // Only descendants are searched, so a root that itself carries this id does not count as a
      // match.
      ExamCroppedImageView editCropItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (editCropItemImageView == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout.
      return new ExamItemImageEditCropBinding((FrameLayout) rootView, editCropItemImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
