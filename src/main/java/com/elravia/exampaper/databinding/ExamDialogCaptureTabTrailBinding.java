/*
 * Gives typed access to the views of the exam_dialog_capture_tab_trail layout. Either inflate path
 * builds the view tree and passes its root to bind, so the same required-view check runs every
 * time. bind looks up five child views by id and wraps them, with the root, in an immutable
 * holder. After that the holder only keeps references and does no more lookups.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogCaptureTabTrailBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  /**
   * bind calls this constructor with the views it found. Fields drop the multi_trail prefix but
   * take the parameters in the same order.
   */
  public ExamDialogCaptureTabTrailBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView multiTrailCancelView, @NonNull ImageView multiTrailCloseView,
      @NonNull JBUIRoundTextView multiTrailConfirmView, @NonNull TextView multiTrailContentView,
      @NonNull TextView multiTrailTitleView) {
    this.rootView = rootView;
    this.cancelView = multiTrailCancelView;
    this.closeView = multiTrailCloseView;
    this.confirmView = multiTrailConfirmView;
    this.contentView = multiTrailContentView;
    this.titleView = multiTrailTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogCaptureTabTrailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogCaptureTabTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params, and
    // attaching happens on the next line. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exam_dialog_capture_tab_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogCaptureTabTrailBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both the close and title views
    // are absent, only the close view's id is reported.
    missingId: {
      id = R.ViewIds.multi_trail_cancel_view;
      JBUIRoundTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.ViewIds.multi_trail_close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.ViewIds.multi_trail_confirm_view;
      JBUIRoundTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.ViewIds.multi_trail_content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.ViewIds.multi_trail_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a JBUIRoundLinearLayout; any other root type
      // throws ClassCastException here.
      return new ExamDialogCaptureTabTrailBinding((JBUIRoundLinearLayout) rootView, cancelView,
          closeView, confirmView, contentView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
