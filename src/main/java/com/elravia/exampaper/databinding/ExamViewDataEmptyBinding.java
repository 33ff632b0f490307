/*
 * Gives typed access to the image, retry button and text of the exam_view_data_empty layout.
 * inflate fills a caller-given parent with the layout and binds that parent, so the parent serves
 * as rootView. bind checks the three required children in a fixed order and throws with the
 * resource name of the first one that is missing.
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

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamViewDataEmptyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final JBUIRoundTextView retryButton;

  @NonNull
  public final TextView text;

  public ExamViewDataEmptyBinding(@NonNull View rootView, @NonNull ImageView emptyDataImageView,
      @NonNull JBUIRoundTextView emptyDataRetryButton, @NonNull TextView emptyDataTextView) {
    this.rootView = rootView;
    this.image = emptyDataImageView;
    this.retryButton = emptyDataRetryButton;
    this.text = emptyDataTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check rejects one before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_data_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewDataEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, retry button, text. If the image is present but the retry
    // button is absent, id still holds empty_data_retry_button when the block is left, and that
    // name goes into the message.
    missingId: {
      id = R.ViewIds.empty_data_image_view;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.ViewIds.empty_data_retry_button;
      JBUIRoundTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.ViewIds.empty_data_text_view;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ExamViewDataEmptyBinding(rootView, image, retryButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
