/*
 * Binds the top VIP charge banner layout, a ConstraintLayout root with one banner image, to typed
 * fields. inflate builds the tree and passes its root to bind. bind checks only the image id and
 * the root's type, not which layout produced the root.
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

public final class ExamItemVipChargeTopBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView vipChargeBannerImageView;

  public ExamItemVipChargeTopBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vipChargeBannerImageView) {
    this.rootView = rootView;
    this.vipChargeBannerImageView = vipChargeBannerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemVipChargeTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemVipChargeTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and bind gets the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.exam_item_vip_charge_top_banner, parent, false);
    // Needs a non-null parent; a null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemVipChargeTopBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.vip_charge_banner_image_view;
      ImageView vipChargeBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBannerImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ExamItemVipChargeTopBannerBinding((ConstraintLayout) rootView,
          vipChargeBannerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
