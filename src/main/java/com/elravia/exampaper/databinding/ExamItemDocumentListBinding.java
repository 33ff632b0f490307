/*
 * Binds the exam_item_document_list layout: a FrameLayout root with four required children, two
 * ImageViews, a plain View and a JBUIRoundTextView. Inflation always goes through bind, which
 * looks the children up in a fixed order and stops at the first absent one. Only when all four are
 * found does it build a binding whose final fields expose them.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemDocumentListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView documentListCheckView;

  @NonNull
  public final ImageView documentListImageView;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View documentListMaskView;

  @NonNull
  public final JBUIRoundTextView documentListPageView;

  public ExamItemDocumentListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView documentListCheckView, @NonNull ImageView documentListImageView,
      @NonNull View documentListMaskView, @NonNull JBUIRoundTextView documentListPageView) {
    this.rootView = rootView;
    this.documentListCheckView = documentListCheckView;
    this.documentListImageView = documentListImageView;
    this.documentListMaskView = documentListMaskView;
    this.documentListPageView = documentListPageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root parent-based layout params without attaching
    // it. The addView below attaches it when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_item_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemDocumentListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run check, image, mask, page, and id is overwritten before each. The error
      // therefore names the earliest missing view: with mask and page both absent, it reports
      // document_list_mask_view.
      id = R.ViewIds.document_list_check_view;
      ImageView documentListCheckView = ViewBindings.findChildViewById(rootView, id);
      if (documentListCheckView == null) {
        break missingId;
      }

      id = R.ViewIds.document_list_image_view;
      ImageView documentListImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentListImageView == null) {
        break missingId;
      }

      id = R.ViewIds.document_list_mask_view;
      View documentListMaskView = ViewBindings.findChildViewById(rootView, id);
      if (documentListMaskView == null) {
        break missingId;
      }

      id = R.ViewIds.document_list_page_view;
      JBUIRoundTextView documentListPageView = ViewBindings.findChildViewById(rootView, id);
      if (documentListPageView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the inflated root is of another type.
      return new ExamItemDocumentListBinding((FrameLayout) rootView, documentListCheckView,
          documentListImageView, documentListMaskView, documentListPageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
