/*
 * Binds the exam_dialog_loading_view layout: a JBUIRoundConstraintLayout root holding a
 * description TextView and a JBUILoadingView. inflate builds the layout and hands its root to
 * bind. bind requires both children by id and casts the root, then wraps the three views in an
 * instance whose getRoot returns that root.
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
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;

public final class ExamDialogLoadingViewBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final JBUILoadingView progressView;

  public ExamDialogLoadingViewBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull TextView descView, @NonNull JBUILoadingView progressView) {
    this.rootView = rootView;
    this.descView = descView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. If attachToParent is true, it is added to
    // the parent only after inflation, and a null parent would then fail at addView.
    View root = inflater.inflate(R.layout.exam_dialog_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogLoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The description view is checked first. If both views are missing, the exception names
      // dialog_loading_desc_view, not the progress view.
      id = R.ViewIds.dialog_loading_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_loading_progress_view;
      JBUILoadingView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view exception.
      return new ExamDialogLoadingViewBinding((JBUIRoundConstraintLayout) rootView, descView,
          progressView);
    }
    // Reached only through a break. getResourceName gives the readable name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
