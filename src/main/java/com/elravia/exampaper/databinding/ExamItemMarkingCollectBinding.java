/*
 * Binds the exam_item_marking_collect layout: the root, cast to ExamPhotoViewWrapper, plus one
 * ExamExamMarkingSelectView found by the id marking_select_image_view. inflate creates the view
 * and hands it to bind. bind returns a binding only when that lookup succeeds; otherwise it throws
 * a NullPointerException naming the id.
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
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingSelectView;

public final class ExamItemMarkingCollectBinding implements ViewBinding {
  @NonNull
  public final ExamPhotoViewWrapper root;

  @NonNull
  public final ExamExamMarkingSelectView markingSelectView;

  public ExamItemMarkingCollectBinding(@NonNull ExamPhotoViewWrapper root,
      @NonNull ExamExamMarkingSelectView markingSelectView) {
    this.root = root;
    this.markingSelectView = markingSelectView;
  }

  @Override
  @NonNull
  public ExamPhotoViewWrapper getRoot() {
    return root;
  }

  @NonNull
  public static ExamItemMarkingCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemMarkingCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root when requested
    // and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.exam_item_marking_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemMarkingCollectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // With a single lookup, the throw below can only report marking_select_image_view.
    missingId: {
      id = R.ViewIds.marking_select_image_view;
      ExamExamMarkingSelectView markingSelectView = ViewBindings.findChildViewById(rootView, id);
      if (markingSelectView == null) {
        break missingId;
      }

      // The root is not looked up by id; the view handed to bind is cast directly, so it must be
      // an ExamPhotoViewWrapper.
      return new ExamItemMarkingCollectBinding((ExamPhotoViewWrapper) rootView, markingSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
