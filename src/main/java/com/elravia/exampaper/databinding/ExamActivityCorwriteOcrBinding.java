/*
 * Binds the exam_activity_corwrite_ocr layout: a RelativeLayout root plus eleven required
 * children. The children include a top container, a title back button, a status bar, a content
 * view, two image views, a frame named dragView, an edit text, a cover widget and a confirm view
 * with its container. inflate creates the tree and delegates to bind. bind looks each child up by
 * id in a fixed order and either returns a complete binding or throws, naming the first child it
 * could not find.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

public final class ExamActivityCorwriteOcrBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout confirmContainer;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ExamVipCoverWidget coverView;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final JBUIRoundFrameLayout dragView;

  @NonNull
  public final JBUIRoundEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Twelve views are stored as passed, with no null checks. Only bind guarantees that each one was
   * actually found in the layout.
   */
  public ExamActivityCorwriteOcrBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout corwriteOcrConfirmContainer,
      @NonNull JBUIRoundTextView corwriteOcrConfirmView,
      @NonNull LinearLayout corwriteOcrContentView, @NonNull ExamVipCoverWidget corwriteOcrCoverView,
      @NonNull ImageView corwriteOcrDragImage, @NonNull JBUIRoundFrameLayout corwriteOcrDragView,
      @NonNull JBUIRoundEditText corwriteOcrEditText, @NonNull ImageView corwriteOcrImageView,
      @NonNull View corwriteOcrStatusBar, @NonNull JBUIAlphaImageView corwriteOcrTitleBack,
      @NonNull ConstraintLayout corwriteOcrTopContainer) {
    this.rootView = rootView;
    this.confirmContainer = corwriteOcrConfirmContainer;
    this.confirmView = corwriteOcrConfirmView;
    this.contentView = corwriteOcrContentView;
    this.coverView = corwriteOcrCoverView;
    this.dragImage = corwriteOcrDragImage;
    this.dragView = corwriteOcrDragView;
    this.editText = corwriteOcrEditText;
    this.imageView = corwriteOcrImageView;
    this.statusBar = corwriteOcrStatusBar;
    this.titleBack = corwriteOcrTitleBack;
    this.topContainer = corwriteOcrTopContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityCorwriteOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: with a null parent, the caller is responsible for placing getRoot
    // into a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityCorwriteOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the inflater derive layout params
    // from it, while addView below performs the attach. A true attachToParent therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.exam_activity_corwrite_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityCorwriteOcrBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every step reassigns id before its lookup and breaks to the error path on the first null, so
    // nothing after a missing view is searched. For example, if the edit text and the top
    // container are both absent, the block exits at corwrite_ocr_edit_text (the seventh lookup),
    // and that name is reported.
    missingId: {
      id = R.ViewIds.corwrite_ocr_confirm_container;
      FrameLayout confirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmContainer == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_confirm_view;
      JBUIRoundTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_cover_view;
      ExamVipCoverWidget coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_drag_image;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_drag_view;
      JBUIRoundFrameLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_edit_text;
      JBUIRoundEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_ocr_top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // All eleven children have been found by this point. The remaining failure is a
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ExamActivityCorwriteOcrBinding((RelativeLayout) rootView, confirmContainer,
          confirmView, contentView, coverView, dragImage, dragView, editText, imageView, statusBar,
          titleBack, topContainer);
    }
    // Converts the failing numeric id to its resource entry name through the root's resources.
    // This lets the thrown NullPointerException name the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
