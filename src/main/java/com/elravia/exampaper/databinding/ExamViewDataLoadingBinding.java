/*
 * Binds the progress indicator and the text of the exam_view_data_loading layout. The layout is
 * inflated into, and attached to, the parent supplied to inflate. bind then looks both views up
 * under that parent and throws a NullPointerException naming the first missing ID if either is
 * absent.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;

public final class ExamViewDataLoadingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JBUILoadingView progressBar;

  @NonNull
  public final TextView text;

  public ExamViewDataLoadingBinding(@NonNull View rootView,
      @NonNull JBUILoadingView loadingDataProgressBar, @NonNull TextView loadingDataTextView) {
    this.rootView = rootView;
    this.progressBar = loadingDataProgressBar;
    this.text = loadingDataTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewDataLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here means the holder's rootView is parent itself, not a fresh view, so
    // getRoot returns the caller's container.
    inflater.inflate(R.layout.exam_view_data_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewDataLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the message names the lookup that failed.
    missingId: {
      id = R.ViewIds.loading_data_progress_bar;
      JBUILoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.loading_data_text_view;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when both progressBar and text were found.
      return new ExamViewDataLoadingBinding(rootView, progressBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
