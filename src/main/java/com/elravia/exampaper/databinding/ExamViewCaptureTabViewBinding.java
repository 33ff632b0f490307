/*
 * Holds typed references to the views of the exam_view_capture_tab_view layout: one container, two
 * text views and one image view. inflate puts the layout's content directly into a caller-supplied
 * parent and then passes that same parent to bind. bind finds each required child by ID and either
 * builds the holder or throws, naming the first ID it could not find. Because the parent becomes
 * rootView, getRoot returns the caller's own container rather than a newly created view.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamViewCaptureTabViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JBUIRoundLinearLayout multiContainerView;

  @NonNull
  public final JBUIRoundTextView multiLeftView;

  @NonNull
  public final JBUIRoundTextView multiRightView;

  @NonNull
  public final ImageView multiVipTagView;

  /**
   * Only stores the views it is given and does no lookup or null check, so the required views are
   * guaranteed present only when the holder comes from bind.
   */
  public ExamViewCaptureTabViewBinding(@NonNull View rootView,
      @NonNull JBUIRoundLinearLayout previewMultiContainerView, @NonNull JBUIRoundTextView previewMultiLeftView,
      @NonNull JBUIRoundTextView previewMultiRightView, @NonNull ImageView previewMultiVipTagView) {
    this.rootView = rootView;
    this.multiContainerView = previewMultiContainerView;
    this.multiLeftView = previewMultiLeftView;
    this.multiRightView = previewMultiRightView;
    this.multiVipTagView = previewMultiVipTagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewCaptureTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail at once with
    // the message parent instead of deeper in inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the content to parent itself, so
    // no addView follows, and bind then searches parent for the children.
    inflater.inflate(R.layout.exam_view_capture_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewCaptureTabViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a null breaks out of this block it still holds
    // the ID that failed. For example, if the container is found but the left text view is not,
    // the second check breaks and the message names preview_multi_left_view.
    missingId: {
      id = R.ViewIds.preview_multi_container_view;
      JBUIRoundLinearLayout multiContainerView = ViewBindings.findChildViewById(rootView, id);
      if (multiContainerView == null) {
        break missingId;
      }

      id = R.ViewIds.preview_multi_left_view;
      JBUIRoundTextView multiLeftView = ViewBindings.findChildViewById(rootView, id);
      if (multiLeftView == null) {
        break missingId;
      }

      id = R.ViewIds.preview_multi_right_view;
      JBUIRoundTextView multiRightView = ViewBindings.findChildViewById(rootView, id);
      if (multiRightView == null) {
        break missingId;
      }

      id = R.ViewIds.preview_multi_vip_tag_view;
      ImageView multiVipTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiVipTagView == null) {
        break missingId;
      }

      return new ExamViewCaptureTabViewBinding(rootView, multiContainerView, multiLeftView,
          multiRightView, multiVipTagView);
    }
    // Turns the failed numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
