/*
 * Binds the one-image item layout: inflate builds the view tree from the layout resource and hands
 * it to bind, which looks up the single required image view by id and wraps it, together with the
 * root, in a holder of final fields. A caller that already has the view tree can call bind on it
 * directly.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemPdfImageShowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView pdfImageShowImageView;

  public ExamItemPdfImageShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pdfImageShowImageView) {
    this.rootView = rootView;
    this.pdfImageShowImageView = pdfImageShowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemPdfImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemPdfImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build the root's layout params and
    // does not add it; attaching is done on the next line only when asked, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.exam_item_pdf_image_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemPdfImageShowBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.ViewIds.pdf_image_show_image_view;
      ImageView pdfImageShowImageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfImageShowImageView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ExamItemPdfImageShowBinding((ConstraintLayout) rootView, pdfImageShowImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
