/*
 * Binds the exam_activity_error_saved layout: a LinearLayout root and five required children,
 * namely two JBUIRoundTextView entries plus a status bar view, a back image and a title text.
 * inflate creates the layout and passes the root to bind. bind looks up the five IDs in order and
 * constructs the binding only if all are present; otherwise it throws with the first missing ID's
 * resource name.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamActivityErrorSavedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView errorSavedContinueView;

  @NonNull
  public final JBUIRoundTextView errorSavedSeeerrView;

  @NonNull
  public final View errorSavedStatusBar;

  @NonNull
  public final JBUIAlphaImageView errorSavedTitleBack;

  @NonNull
  public final TextView errorSavedTitleView;

  /**
   * Takes the views already resolved by bind and stores them without checks.
   */
  public ExamActivityErrorSavedBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView errorSavedContinueView,
      @NonNull JBUIRoundTextView errorSavedSeeerrView, @NonNull View errorSavedStatusBar,
      @NonNull JBUIAlphaImageView errorSavedTitleBack, @NonNull TextView errorSavedTitleView) {
    this.rootView = rootView;
    this.errorSavedContinueView = errorSavedContinueView;
    this.errorSavedSeeerrView = errorSavedSeeerrView;
    this.errorSavedStatusBar = errorSavedStatusBar;
    this.errorSavedTitleBack = errorSavedTitleBack;
    this.errorSavedTitleView = errorSavedTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityErrorSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityErrorSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // LinearLayout; the parent, if any, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.exam_activity_error_saved, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityErrorSavedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup jumps past the return to the throw, with id naming the view that was missing;
    // for example, a missing error_saved_seeerr_view stops bind before the status bar lookup.
    missingId: {
      id = R.ViewIds.error_saved_continue_view;
      JBUIRoundTextView errorSavedContinueView = ViewBindings.findChildViewById(rootView, id);
      if (errorSavedContinueView == null) {
        break missingId;
      }

      id = R.ViewIds.error_saved_seeerr_view;
      JBUIRoundTextView errorSavedSeeerrView = ViewBindings.findChildViewById(rootView, id);
      if (errorSavedSeeerrView == null) {
        break missingId;
      }

      id = R.ViewIds.error_saved_status_bar;
      View errorSavedStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (errorSavedStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.error_saved_title_back;
      JBUIAlphaImageView errorSavedTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (errorSavedTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.error_saved_title_view;
      TextView errorSavedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (errorSavedTitleView == null) {
        break missingId;
      }

      // Reached only with all five views found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ExamActivityErrorSavedBinding((LinearLayout) rootView, errorSavedContinueView,
          errorSavedSeeerrView, errorSavedStatusBar, errorSavedTitleBack, errorSavedTitleView);
    }
    // The message uses the ID's resource name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
