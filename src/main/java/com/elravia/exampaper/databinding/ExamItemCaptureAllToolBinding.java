/*
 * Binds a ConstraintLayout root and its two required child views, an ImageView and a TextView,
 * through the same inflate, attach and bind path as the bindings above.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemCaptureAllToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView allToolsImageView;

  @NonNull
  public final TextView allToolsTextView;

  public ExamItemCaptureAllToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allToolsImageView, @NonNull TextView allToolsTextView) {
    this.rootView = rootView;
    this.allToolsImageView = allToolsImageView;
    this.allToolsTextView = allToolsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemCaptureAllToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload. This class names both overloads inflate, unlike
    // the other bindings here, which use inflateWithParent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemCaptureAllToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_item_capture_all_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemCaptureAllToolBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces the nesting. A null lookup breaks out of missingId with id still
    // naming that view and skips the return, so the code after the block runs only on failure. If
    // all_tools_text_view is absent, the image lookup passes, the second lookup breaks, and the
    // message names the text view's id.
    missingId: {
      id = R.ViewIds.all_tools_image_view;
      ImageView allToolsImageView = ViewBindings.findChildViewById(rootView, id);
      if (allToolsImageView == null) {
        break missingId;
      }

      id = R.ViewIds.all_tools_text_view;
      TextView allToolsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allToolsTextView == null) {
        break missingId;
      }

      return new ExamItemCaptureAllToolBinding((ConstraintLayout) rootView, allToolsImageView,
          allToolsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
