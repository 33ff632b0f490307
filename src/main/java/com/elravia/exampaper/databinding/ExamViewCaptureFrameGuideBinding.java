/*
 * Binds the capture frame guide layout, which is inflated directly into the caller's parent, to a
 * typed field for its single guide image. The parent itself serves as the binding's root.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamViewCaptureFrameGuideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView prevFrameGuideImage;

  public ExamViewCaptureFrameGuideBinding(@NonNull View rootView,
      @NonNull ImageView prevFrameGuideImage) {
    this.rootView = rootView;
    this.prevFrameGuideImage = prevFrameGuideImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewCaptureFrameGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException naming it, since the parent becomes the
    // root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then finds the image
    // under parent.
    inflater.inflate(R.layout.exam_view_capture_frame_guide, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewCaptureFrameGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.prev_frame_guide_image;
      ImageView prevFrameGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (prevFrameGuideImage == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast is made and any parent type is accepted.
      return new ExamViewCaptureFrameGuideBinding(rootView, prevFrameGuideImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
