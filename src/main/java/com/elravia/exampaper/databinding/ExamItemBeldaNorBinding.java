/*
 * Binds the exam_item_error_collect layout, whose root is an ExamPhotoViewWrapper, to one required
 * ExamBeldaNorView child. Both inflate overloads end in bind. bind looks the child up by id, casts
 * the root, and either returns a binding holding both views or throws naming the missing id.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.docdetail.widget.ExamPhotoViewWrapper;
import com.elravia.exampaper.module.detail.errorclct.widget.ExamBeldaNorView;

public final class ExamItemBeldaNorBinding implements ViewBinding {
  @NonNull
  public final ExamPhotoViewWrapper rootView;

  @NonNull
  public final ExamBeldaNorView beldaNorImageView;

  public ExamItemBeldaNorBinding(@NonNull ExamPhotoViewWrapper rootView,
      @NonNull ExamBeldaNorView beldaNorImageView) {
    this.rootView = rootView;
    this.beldaNorImageView = beldaNorImageView;
  }

  @Override
  @NonNull
  public ExamPhotoViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemBeldaNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemBeldaNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it, and false leaves the addView below
    // as the only attach. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.exam_item_error_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemBeldaNorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.error_collect_image_view;
      // The generic result is cast to ExamBeldaNorView at this assignment, so a view of another
      // type under this id throws ClassCastException rather than returning null.
      ExamBeldaNorView beldaNorImageView = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not an ExamPhotoViewWrapper.
      return new ExamItemBeldaNorBinding((ExamPhotoViewWrapper) rootView,
          beldaNorImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
