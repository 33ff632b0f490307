/*
 * Binds the feedback_view_data_empty layout, whose LinearLayout root holds an image, a retry
 * TextView and a message TextView. inflate builds the view tree and passes it to bind. bind finds
 * the three children by id and fails with the name of the first one that is absent.
 */
package com.zalnevan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.feedback.R;

public final class FeedbackViewDataEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyRetryButton;

  @NonNull
  public final TextView emptyTextView;

  public FeedbackViewDataEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull TextView emptyRetryButton,
      @NonNull TextView emptyTextView) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRetryButton = emptyRetryButton;
    this.emptyTextView = emptyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackViewDataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets LayoutParams that suit it. The root is
   * added by hand, and only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static FeedbackViewDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_view_data_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order image, retry button, text. The first that returns null leaves the
   * labelled block at once, the later views are not searched, and the code after the block turns
   * that id into a resource name for the NullPointerException.
   */
  @NonNull
  public static FeedbackViewDataEmptyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.feedback_empty_data_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.feedback_empty_data_retry_button;
      TextView emptyRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyRetryButton == null) {
        break missingId;
      }

      id = R.id.feedback_empty_data_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException even after all three children were found.
      return new FeedbackViewDataEmptyBinding((LinearLayout) rootView, emptyImageView,
          emptyRetryButton, emptyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
