/*
 * Binds one upload-image slot: a FrameLayout holding an image, a close button and a
 * ProgressLoadingView. The slot can be inflated on its own or bound to an existing slot view,
 * which is how FeedbackEditViewLayoutBinding wraps each of its four picture views. bind finds the
 * three children by id and either returns a complete binding or throws, naming the first one
 * missing.
 */
package com.zalnevan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.feedback.R;
import com.zalnevan.feedback.widget.ProgressLoadingView;

public final class FeedbackUploadImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressLoadingView progress;

  public FeedbackUploadImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView image,
      @NonNull ProgressLoadingView progress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackUploadImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackUploadImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so root is the slot's own view. When attachToParent is true the
    // slot is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.feedback_upload_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackUploadImageItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookup order is close button, image, progress, so if several are absent only the first of
    // them is reported.
    missingId: {
      id = R.id.feedback_upload_image_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.feedback_upload_image_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.feedback_upload_image_progress;
      ProgressLoadingView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; the edit-form binding's picture
      // slots reach this cast too.
      return new FeedbackUploadImageItemBinding((FrameLayout) rootView, closeButton, image,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
