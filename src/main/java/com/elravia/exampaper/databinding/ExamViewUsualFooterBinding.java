/*
 * Binds a list footer made of a loading indicator and a text view, rooted at a ConstraintLayout.
 * inflate builds exam_view_usual_footer as a standalone view, attaches it to the parent only when
 * asked, and binds the inflated view, so getRoot returns the footer's own root. The one-argument
 * inflate yields a detached footer with no parent.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;

public final class ExamViewUsualFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUILoadingView loadingView;

  @NonNull
  public final TextView textView;

  public ExamViewUsualFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUILoadingView loadingFooterLoadingView, @NonNull TextView loadingFooterTextView) {
    this.rootView = rootView;
    this.loadingView = loadingFooterLoadingView;
    this.textView = loadingFooterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewUsualFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamViewUsualFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a supplied parent only shapes the layout parameters.
    // Attaching afterwards keeps bind working on the footer root in both cases. A null parent with
    // attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.exam_view_usual_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamViewUsualFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.loading_footer_loading_view;
      JBUILoadingView loadingFooterLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.loading_footer_text_view;
      TextView loadingFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterTextView == null) {
        break missingId;
      }

      // The cast assumes the footer layout's root is a ConstraintLayout and throws
      // ClassCastException otherwise; a missing loading or text view is reported before this
      // point.
      return new ExamViewUsualFooterBinding((ConstraintLayout) rootView, loadingFooterLoadingView,
          loadingFooterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
