/*
 * Binds the exam_dialog_charge_exit_tips layout, whose root is a ConstraintLayout, to twenty-one
 * typed child references: text views, image views, linear and constraint containers, and seven
 * Guideline anchors. Both inflate overloads funnel into bind. bind checks every child in a fixed
 * sequence, so a binding exists only when the layout holds all of them. The resulting object
 * shares no state and performs no further work beyond returning these references.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamDialogChargeExitTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alipayView;

  @NonNull
  public final ImageView bottomChargeView;

  /**
   * Guidelines draw nothing and act as anchors for sibling constraints. Holding them lets callers
   * reposition an anchor, for example by setting its begin, end or percent, which moves every view
   * constrained to it. bind still treats each one as required.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView countPriceView;

  /**
   * The price text is split across numbered views, two here and four real-price views below. Each
   * number is its own id and its own required lookup, so adding or removing one means changing the
   * field, the constructor parameter and the bind step together.
   */
  @NonNull
  public final TextView everyDayPriceView1;

  @NonNull
  public final TextView everyDayPriceView2;

  /**
   * A nested ConstraintLayout. Its own children can still be found by bind, because the lookup
   * searches each child's whole subtree, not just the root's direct children.
   */
  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout methodContainer;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final Guideline priceGuideLine;

  @NonNull
  public final Guideline priceLeftGuideLine;

  @NonNull
  public final Guideline priceRightGuideLine;

  @NonNull
  public final Guideline realPriceGuideLine;

  @NonNull
  public final TextView realPriceView1;

  @NonNull
  public final TextView realPriceView2;

  @NonNull
  public final TextView realPriceView3;

  @NonNull
  public final TextView realPriceView4;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final LinearLayout weipayView;

  /**
   * Parameter order must match the call at the end of bind. Many arguments share a type (TextView,
   * ImageView, Guideline, LinearLayout), so a swapped pair of same-typed arguments would still
   * compile yet bind the wrong view.
   */
  public ExamDialogChargeExitTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chargeGuideAlipayView, @NonNull ImageView chargeGuideBottomChargeView,
      @NonNull Guideline chargeGuideBottomGuideLine, @NonNull ImageView chargeGuideCloseView,
      @NonNull TextView chargeGuideCountPriceView, @NonNull TextView chargeGuideEveryDayPriceView1,
      @NonNull TextView chargeGuideEveryDayPriceView2, @NonNull ConstraintLayout chargeGuideImageContainer,
      @NonNull ImageView chargeGuideImageView, @NonNull LinearLayout chargeGuideMethodContainer,
      @NonNull Guideline chargeGuideMiddleGuideLine, @NonNull Guideline chargeGuidePriceGuideLine,
      @NonNull Guideline chargeGuidePriceLeftGuideLine, @NonNull Guideline chargeGuidePriceRightGuideLine,
      @NonNull Guideline chargeGuideRealPriceGuideLine, @NonNull TextView chargeGuideRealPriceView1,
      @NonNull TextView chargeGuideRealPriceView2, @NonNull TextView chargeGuideRealPriceView3,
      @NonNull TextView chargeGuideRealPriceView4, @NonNull Guideline chargeGuideTopGuideLine,
      @NonNull LinearLayout chargeGuideWeipayView) {
    this.rootView = rootView;
    this.alipayView = chargeGuideAlipayView;
    this.bottomChargeView = chargeGuideBottomChargeView;
    this.bottomGuideLine = chargeGuideBottomGuideLine;
    this.closeView = chargeGuideCloseView;
    this.countPriceView = chargeGuideCountPriceView;
    this.everyDayPriceView1 = chargeGuideEveryDayPriceView1;
    this.everyDayPriceView2 = chargeGuideEveryDayPriceView2;
    this.imageContainer = chargeGuideImageContainer;
    this.imageView = chargeGuideImageView;
    this.methodContainer = chargeGuideMethodContainer;
    this.middleGuideLine = chargeGuideMiddleGuideLine;
    this.priceGuideLine = chargeGuidePriceGuideLine;
    this.priceLeftGuideLine = chargeGuidePriceLeftGuideLine;
    this.priceRightGuideLine = chargeGuidePriceRightGuideLine;
    this.realPriceGuideLine = chargeGuideRealPriceGuideLine;
    this.realPriceView1 = chargeGuideRealPriceView1;
    this.realPriceView2 = chargeGuideRealPriceView2;
    this.realPriceView3 = chargeGuideRealPriceView3;
    this.realPriceView4 = chargeGuideRealPriceView4;
    this.topGuideLine = chargeGuideTopGuideLine;
    this.weipayView = chargeGuideWeipayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogChargeExitTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogChargeExitTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here. Attaching is done by addView below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exam_dialog_charge_exit_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogChargeExitTipsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    // Each step sets id first and then searches, so a break leaves id holding the id that was not
    // found. Example: if charge_guide_image_view and charge_guide_top_guide_line are both missing,
    // the ninth step breaks and only the image view is named.
    missingId: {
      id = R.ViewIds.charge_guide_alipay_view;
      LinearLayout alipayView = ViewBindings.findChildViewById(rootView, id);
      if (alipayView == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_bottom_charge_view;
      ImageView bottomChargeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomChargeView == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_bottom_guide_line;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_count_price_view;
      TextView countPriceView = ViewBindings.findChildViewById(rootView, id);
      if (countPriceView == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_every_day_price_view_1;
      TextView everyDayPriceView1 = ViewBindings.findChildViewById(rootView, id);
      if (everyDayPriceView1 == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_every_day_price_view_2;
      TextView everyDayPriceView2 = ViewBindings.findChildViewById(rootView, id);
      if (everyDayPriceView2 == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_method_container;
      LinearLayout methodContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodContainer == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_middle_guide_line;
      Guideline middleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_price_guide_line;
      Guideline priceGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (priceGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_price_left_guide_line;
      Guideline priceLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLeftGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_price_right_guide_line;
      Guideline priceRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (priceRightGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_real_price_guide_line;
      Guideline realPriceGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (realPriceGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_real_price_view_1;
      TextView realPriceView1 = ViewBindings.findChildViewById(rootView, id);
      if (realPriceView1 == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_real_price_view_2;
      TextView realPriceView2 = ViewBindings.findChildViewById(rootView, id);
      if (realPriceView2 == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_real_price_view_3;
      TextView realPriceView3 = ViewBindings.findChildViewById(rootView, id);
      if (realPriceView3 == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_real_price_view_4;
      TextView realPriceView4 = ViewBindings.findChildViewById(rootView, id);
      if (realPriceView4 == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_top_guide_line;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.charge_guide_weipay_view;
      LinearLayout weipayView = ViewBindings.findChildViewById(rootView, id);
      if (weipayView == null) {
        break missingId;
      }

      // Reaching this line means all twenty-one lookups returned views. The cast requires the
      // inflated root to be a ConstraintLayout.
      return new ExamDialogChargeExitTipsBinding((ConstraintLayout) rootView, alipayView,
          bottomChargeView, bottomGuideLine, closeView, countPriceView, everyDayPriceView1,
          everyDayPriceView2, imageContainer, imageView, methodContainer, middleGuideLine,
          priceGuideLine, priceLeftGuideLine, priceRightGuideLine, realPriceGuideLine,
          realPriceView1, realPriceView2, realPriceView3, realPriceView4, topGuideLine, weipayView);
    }
    // getResourceName gives a string of the form package:id/entry, such as one ending in
    // id/charge_guide_close_view. It throws Resources.NotFoundException if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Any gap ends here, so callers get either a binding with every non-null field set or this
    // exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
