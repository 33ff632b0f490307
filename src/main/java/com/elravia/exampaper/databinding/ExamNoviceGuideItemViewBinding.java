/*
 * Binds the novice guide item layout, whose two image views are inflated straight into a parent
 * the caller supplies, to typed fields. Because the layout is added under that parent instead of
 * having its own returned root, the binding's root is the parent itself, and bind searches it for
 * the two images.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamNoviceGuideItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView noviceGuideImageView;

  @NonNull
  public final ImageView noviceGuideTitleView;

  public ExamNoviceGuideItemViewBinding(@NonNull View rootView,
      @NonNull ImageView noviceGuideImageView, @NonNull ImageView noviceGuideTitleView) {
    this.rootView = rootView;
    this.noviceGuideImageView = noviceGuideImageView;
    this.noviceGuideTitleView = noviceGuideTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamNoviceGuideItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into the parent, and the parent becomes the binding's root. A null
    // parent is therefore rejected up front with a NullPointerException naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to any non-null parent. Its return value is not needed,
    // because bind runs on parent.
    inflater.inflate(R.layout.exam_novice_guide_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamNoviceGuideItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.novice_guide_image_view;
      ImageView noviceGuideImageView = ViewBindings.findChildViewById(rootView, id);
      if (noviceGuideImageView == null) {
        break missingId;
      }

      id = R.ViewIds.novice_guide_title_view;
      ImageView noviceGuideTitleView = ViewBindings.findChildViewById(rootView, id);
      if (noviceGuideTitleView == null) {
        break missingId;
      }

      return new ExamNoviceGuideItemViewBinding(rootView, noviceGuideImageView,
          noviceGuideTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
