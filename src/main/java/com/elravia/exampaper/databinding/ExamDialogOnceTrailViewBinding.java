/*
 * Binds the child views of the exam_dialog_once_trail_view layout to typed final fields. Both
 * inflate methods load that layout and pass its root to bind, and bind can also be called on a
 * view tree that already exists. bind looks up seven ids under the root, casts the root to the
 * round constraint layout type and hands every view to the constructor. If any id is absent it
 * throws a NullPointerException naming that id, so a binding never holds a null field.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogOnceTrailViewBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final Guideline guideView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters are stored by position, and the fields drop the trailTips prefix. Several
   * parameters share a type: two round text views, two image views and two text views. Swapping
   * two of the same type in a call still compiles but binds the wrong views.
   */
  public ExamDialogOnceTrailViewBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView trailTipsCancelView, @NonNull ImageView trailTipsCloseView,
      @NonNull JBUIRoundTextView trailTipsConfirmView, @NonNull TextView trailTipsContentView,
      @NonNull Guideline trailTipsGuideView, @NonNull ImageView trailTipsImageView,
      @NonNull TextView trailTipsTitleView) {
    this.rootView = rootView;
    this.cancelView = trailTipsCancelView;
    this.closeView = trailTipsCloseView;
    this.confirmView = trailTipsConfirmView;
    this.contentView = trailTipsContentView;
    this.guideView = trailTipsGuideView;
    this.imageView = trailTipsImageView;
    this.titleView = trailTipsTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogOnceTrailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogOnceTrailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_once_trail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogOnceTrailViewBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so the first missing view can be reported.
    int id;
    // A failed lookup stores its id and breaks out of this labeled block, skipping the
    // constructor. Lookups run in a fixed order, so only the first missing view is reported:
    // cancel before close, and so on.
    missingId: {
      JBUIRoundTextView trailTipsCancelView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_cancel_view);
      if (trailTipsCancelView == null) {
        id = R.ViewIds.trail_tips_cancel_view;
        break missingId;
      }

      ImageView trailTipsCloseView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_close_view);
      if (trailTipsCloseView == null) {
        id = R.ViewIds.trail_tips_close_view;
        break missingId;
      }

      JBUIRoundTextView trailTipsConfirmView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_confirm_view);
      if (trailTipsConfirmView == null) {
        id = R.ViewIds.trail_tips_confirm_view;
        break missingId;
      }

      TextView trailTipsContentView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_content_view);
      if (trailTipsContentView == null) {
        id = R.ViewIds.trail_tips_content_view;
        break missingId;
      }

      Guideline trailTipsGuideView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_guide_view);
      if (trailTipsGuideView == null) {
        id = R.ViewIds.trail_tips_guide_view;
        break missingId;
      }

      ImageView trailTipsImageView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_image_view);
      if (trailTipsImageView == null) {
        id = R.ViewIds.trail_tips_image_view;
        break missingId;
      }

      TextView trailTipsTitleView = ViewBindings.findChildViewById(rootView, R.ViewIds.trail_tips_title_view);
      if (trailTipsTitleView == null) {
        id = R.ViewIds.trail_tips_title_view;
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast needs the view given to bind to
      // be the layout's root type; otherwise a ClassCastException is thrown here.
      return new ExamDialogOnceTrailViewBinding((JBUIRoundConstraintLayout) rootView,
          trailTipsCancelView, trailTipsCloseView, trailTipsConfirmView, trailTipsContentView,
          trailTipsGuideView, trailTipsImageView, trailTipsTitleView);
    }
    // Runs only after a break, so id holds the missing view's id; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
