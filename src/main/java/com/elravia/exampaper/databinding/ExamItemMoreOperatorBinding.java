/*
 * Binds the exam_item_more_operator layout, giving direct access to its JBUIAlphaLinearLayout
 * root, one ImageView and one TextView. bind looks up the image view first, then the text view.
 * The first one missing ends the search, and its id is reported in a NullPointerException. A
 * missing image view is therefore reported even when the text view is also missing.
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

import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;
import com.elravia.exampaper.R;

public final class ExamItemMoreOperatorBinding implements ViewBinding {
  @NonNull
  public final JBUIAlphaLinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public ExamItemMoreOperatorBinding(@NonNull JBUIAlphaLinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public JBUIAlphaLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemMoreOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent and false, the attaching step in the other overload
    // never runs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemMoreOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_item_more_operator, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemMoreOperatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break from either lookup skips the return, and the id left in id names the view that was
    // not found.
    missingId: {
      id = R.ViewIds.more_operator_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.more_operator_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a JBUIAlphaLinearLayout for the
      // cast to pass.
      return new ExamItemMoreOperatorBinding((JBUIAlphaLinearLayout) rootView, imageView, textView);
    }
    // getResourceName converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
