/*
 * Binds the exam_item_home_main_tools layout, a ConstraintLayout root holding an image view and a
 * title view. inflate creates the views and passes the root to bind. bind looks up the image first
 * and then the title, and throws a NullPointerException naming the first one it cannot find.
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

public final class ExamItemHomeMainToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * Stores both views without checks; bind confirms they exist before calling this.
   */
  public ExamItemHomeMainToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeMainToolsImageView, @NonNull TextView homeMainToolsTitleView) {
    this.rootView = rootView;
    this.imageView = homeMainToolsImageView;
    this.titleView = homeMainToolsTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemHomeMainToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemHomeMainToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the bound root is the item itself. It is added by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_item_home_main_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemHomeMainToolsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view. The title is only
    // searched for once the image has been found.
    int id;
    missingId: {
      id = R.ViewIds.home_main_tools_image_view;
      ImageView homeMainToolsImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainToolsImageView == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_tools_title_view;
      TextView homeMainToolsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainToolsTitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ExamItemHomeMainToolsBinding((ConstraintLayout) rootView, homeMainToolsImageView,
          homeMainToolsTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
