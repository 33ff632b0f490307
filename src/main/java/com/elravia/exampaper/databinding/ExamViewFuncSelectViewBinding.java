/*
 * Binds the exam_view_func_select_view layout, whose root is a FrameLayout holding one required
 * text view. inflate creates a new root and attaches it to a parent only when asked to. bind then
 * wraps that root after checking that the text view is present.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamViewFuncSelectViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView text;

  public ExamViewFuncSelectViewBinding(@NonNull FrameLayout rootView, @NonNull TextView viewFuncSelectText) {
    this.rootView = rootView;
    this.text = viewFuncSelectText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewFuncSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created unattached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamViewFuncSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot still lets a non-null parent supply layout params, while
    // addView below does the attaching. With attachToParent true and a null parent, the call fails
    // at addView.
    View root = inflater.inflate(R.layout.exam_view_func_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamViewFuncSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.view_func_select_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, and it runs only after the text
      // view has been found.
      return new ExamViewFuncSelectViewBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
