/*
 * Binds the scan-detail item layout, whose root is an ExamPhotoViewWrapper holding one required
 * PhotoView. inflate creates the tree from the layout resource and delegates to bind, which finds
 * the PhotoView by id and wraps the root and the image in a holder. If the PhotoView is absent,
 * bind throws a NullPointerException naming the id.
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

public final class ExamItemTextScanDetlBinding implements ViewBinding {
  @NonNull
  public final ExamPhotoViewWrapper rootView;

  @NonNull
  public final PhotoView imageView;

  public ExamItemTextScanDetlBinding(@NonNull ExamPhotoViewWrapper rootView,
      @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ExamPhotoViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemTextScanDetlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemTextScanDetlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs only the root's layout params here; with attachToParent true the addView
    // below runs, and it fails if parent is null.
    View root = inflater.inflate(R.layout.exam_item_text_scan_detl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemTextScanDetlBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.ViewIds.text_scan_detl_image_view;
      // A view with this id that is not a PhotoView throws ClassCastException on this assignment
      // rather than breaking out.
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView must be an ExamPhotoViewWrapper, or this cast throws ClassCastException.
      return new ExamItemTextScanDetlBinding((ExamPhotoViewWrapper) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
