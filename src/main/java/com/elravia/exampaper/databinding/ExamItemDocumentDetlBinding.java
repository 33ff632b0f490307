/*
 * Binds the exam_item_document_detl layout, an ExamPhotoViewWrapper root holding one required
 * PhotoView. The inflate overloads delegate to bind, which finds the PhotoView by id under the
 * root. bind either builds the binding or throws a NullPointerException carrying the missing
 * view's resource name.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.docdetail.widget.ExamPhotoViewWrapper;

public final class ExamItemDocumentDetlBinding implements ViewBinding {
  @NonNull
  public final ExamPhotoViewWrapper rootView;

  @NonNull
  public final PhotoView documentDetlImageView;

  public ExamItemDocumentDetlBinding(@NonNull ExamPhotoViewWrapper rootView,
      @NonNull PhotoView documentDetlImageView) {
    this.rootView = rootView;
    this.documentDetlImageView = documentDetlImageView;
  }

  @Override
  @NonNull
  public ExamPhotoViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemDocumentDetlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemDocumentDetlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. Attachment happens once, below, when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_item_document_detl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemDocumentDetlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.document_detl_image_view;
      // Null here means no view with this id sits under rootView. A view of another type fails the
      // cast at this assignment instead.
      PhotoView documentDetlImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentDetlImageView == null) {
        break missingId;
      }

      return new ExamItemDocumentDetlBinding((ExamPhotoViewWrapper) rootView, documentDetlImageView
          );
    }
    // Reached only through the break, so id holds the id that was not found, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
