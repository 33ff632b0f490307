/*
 * Binds the general-purpose dialog layout exam_dialog_common_usual to eight typed child views and
 * its ConstraintLayout root. Either inflate path creates the tree and then calls bind. bind looks
 * up each child by id in a fixed order and builds the holder only when all eight exist. Callers
 * read the public final fields afterwards; nothing here changes them.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogCommonUsualBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final LinearLayout controlContainer;

  /**
   * Kept as a plain View because bind accepts whatever view type has the dialog_common_holder_view
   * id.
   */
  @NonNull
  public final View holderView;

  /**
   * Filled from the view whose id is dialog_common_no_more_tips; unlike the other fields, its id
   * does not end in "view".
   */
  @NonNull
  public final TextView noMoreTipsView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView topImageView;

  /**
   * Each parameter keeps its layout-id form, and the matching field drops the dialog_common
   * prefix: dialogCommonCancelView becomes cancelView, and so on.
   */
  public ExamDialogCommonUsualBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView dialogCommonCancelView,
      @NonNull JBUIRoundTextView dialogCommonConfirmView,
      @NonNull TextView dialogCommonContentView,
      @NonNull LinearLayout dialogCommonControlContainer, @NonNull View dialogCommonHolderView,
      @NonNull TextView dialogCommonNoMoreTips, @NonNull TextView dialogCommonTitleView,
      @NonNull ImageView dialogCommonTopImageView) {
    this.rootView = rootView;
    this.cancelView = dialogCommonCancelView;
    this.confirmView = dialogCommonConfirmView;
    this.contentView = dialogCommonContentView;
    this.controlContainer = dialogCommonControlContainer;
    this.holderView = dialogCommonHolderView;
    this.noMoreTipsView = dialogCommonNoMoreTips;
    this.titleView = dialogCommonTitleView;
    this.topImageView = dialogCommonTopImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogCommonUsualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogCommonUsualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent affects only layout parameters; addView below
    // attaches the view only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_common_usual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogCommonUsualBinding bind(@NonNull View rootView) {
    // id holds the last id tried; the exception message after the labeled block depends on it.
    int id;
    // Lookups run in the order cancel, confirm, content, control container, holder, no-more-tips,
    // title, top image, and the first null ends the search. For example, if only the top image is
    // absent, seven lookups succeed, id becomes dialog_common_top_image_view, and the eighth check
    // breaks out.
    missingId: {
      id = R.ViewIds.dialog_common_cancel_view;
      JBUIRoundTextView dialogCommonCancelView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCancelView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_confirm_view;
      JBUIRoundTextView dialogCommonConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonConfirmView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_content_view;
      TextView dialogCommonContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_control_container;
      LinearLayout dialogCommonControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonControlContainer == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_holder_view;
      View dialogCommonHolderView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonHolderView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_no_more_tips;
      TextView dialogCommonNoMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonNoMoreTips == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_title_view;
      TextView dialogCommonTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_common_top_image_view;
      ImageView dialogCommonTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonTopImageView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new ExamDialogCommonUsualBinding((ConstraintLayout) rootView, dialogCommonCancelView,
          dialogCommonConfirmView, dialogCommonContentView, dialogCommonControlContainer,
          dialogCommonHolderView, dialogCommonNoMoreTips, dialogCommonTitleView,
          dialogCommonTopImageView);
    }
    // The numeric id is converted to its resource name so the exception text names the absent view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
