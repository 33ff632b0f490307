/*
 * Binds the tips dialog layout to typed fields. inflate builds the view tree from
 * exam_dialog_common_tips and passes its root to bind. bind finds the content and title text views
 * under that root and wraps them, with the root, in an object whose fields never change. A root
 * that lacks either id throws instead of giving a partial binding.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.elravia.exampaper.R;

public final class ExamDialogCommonTipsBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the views exactly as given and checks nothing; bind is the path that ensures all three
   * come from one view tree.
   */
  public ExamDialogCommonTipsBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull TextView dialogCommonContentView, @NonNull TextView dialogCommonTitleView) {
    this.rootView = rootView;
    this.contentView = dialogCommonContentView;
    this.titleView = dialogCommonTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // parameters; the view is attached below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.exam_dialog_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogCommonTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id names the first view not found.
    // For example, if the content view exists but the title does not, id is
    // dialog_common_title_view when the block exits.
    missingId: {
      id = R.ViewIds.dialog_common_content_view;
      TextView dialogCommonContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_title_view;
      TextView dialogCommonTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonTitleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a JBUIRoundConstraintLayout; any other root
      // type throws ClassCastException here.
      return new ExamDialogCommonTipsBinding((JBUIRoundConstraintLayout) rootView,
          dialogCommonContentView, dialogCommonTitleView);
    }
    // getResourceName turns the numeric id into its full resource name in package:id/name form, so
    // the message identifies the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
