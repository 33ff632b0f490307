/*
 * Binds the VIP product item layout to typed fields. These are a nested content ConstraintLayout;
 * title, price, unit, suffix, daily price and original price text views; a recommend image; and a
 * Guideline. Both inflate overloads lead into bind, which finds all nine children by id in a fixed
 * order before calling the constructor, so bind never returns an instance with a missing child.
 * One failed lookup stops the whole bind with an exception that names only that id, and a root
 * that is not a ConstraintLayout fails the cast.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemVipProductViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout vipProductContentView;

  @NonNull
  public final TextView vipProductItemDailyPriceView;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing. It is still bound like the other
   * children, so a layout without it fails bind just the same.
   */
  @NonNull
  public final Guideline vipProductItemGuideView;

  @NonNull
  public final TextView vipProductItemOriginPriceView;

  @NonNull
  public final TextView vipProductItemPriceView;

  @NonNull
  public final TextView vipProductItemSuffixView;

  @NonNull
  public final TextView vipProductItemTitleView;

  @NonNull
  public final TextView vipProductItemUnitView;

  @NonNull
  public final ImageView vipProductRecommendView;

  public ExamItemVipProductViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vipProductContentView,
      @NonNull TextView vipProductItemDailyPriceView, @NonNull Guideline vipProductItemGuideView,
      @NonNull TextView vipProductItemOriginPriceView, @NonNull TextView vipProductItemPriceView,
      @NonNull TextView vipProductItemSuffixView, @NonNull TextView vipProductItemTitleView,
      @NonNull TextView vipProductItemUnitView, @NonNull ImageView vipProductRecommendView) {
    this.rootView = rootView;
    this.vipProductContentView = vipProductContentView;
    this.vipProductItemDailyPriceView = vipProductItemDailyPriceView;
    this.vipProductItemGuideView = vipProductItemGuideView;
    this.vipProductItemOriginPriceView = vipProductItemOriginPriceView;
    this.vipProductItemPriceView = vipProductItemPriceView;
    this.vipProductItemSuffixView = vipProductItemSuffixView;
    this.vipProductItemTitleView = vipProductItemTitleView;
    this.vipProductItemUnitView = vipProductItemUnitView;
    this.vipProductRecommendView = vipProductRecommendView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemVipProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemVipProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the parent only supplies layout params. bind then receives
    // the inflated layout root itself, which the ConstraintLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.exam_item_vip_product_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemVipProductViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id gets reported. id is reassigned before each
      // lookup, so when the block is left it holds exactly the lookup that failed.
      id = R.ViewIds.vip_product_content_view;
      ConstraintLayout vipProductContentView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductContentView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_daily_price_view;
      TextView vipProductItemDailyPriceView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemDailyPriceView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_guide_view;
      Guideline vipProductItemGuideView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemGuideView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_origin_price_view;
      TextView vipProductItemOriginPriceView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemOriginPriceView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_price_view;
      TextView vipProductItemPriceView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemPriceView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_suffix_view;
      TextView vipProductItemSuffixView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemSuffixView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_title_view;
      TextView vipProductItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_item_unit_view;
      TextView vipProductItemUnitView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemUnitView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_product_recommend_view;
      ImageView vipProductRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductRecommendView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if the root is some other view type.
      return new ExamItemVipProductViewBinding((ConstraintLayout) rootView,
          vipProductContentView, vipProductItemDailyPriceView, vipProductItemGuideView,
          vipProductItemOriginPriceView, vipProductItemPriceView, vipProductItemSuffixView,
          vipProductItemTitleView, vipProductItemUnitView, vipProductRecommendView);
    }
    // Example: if the guide and recommend views are both missing, the guide is checked third and
    // the recommend view ninth. id therefore still holds vip_product_item_guide_view, and only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
