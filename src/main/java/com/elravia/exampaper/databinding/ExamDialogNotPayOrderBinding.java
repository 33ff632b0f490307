/*
 * Binds the exam_dialog_not_pay_order layout: a ConstraintLayout root with fourteen required
 * children. Five are Guidelines, six are TextViews, two are ImageViews, and one is a
 * JBUIRoundConstraintLayout. inflate builds the tree and passes the root to bind. bind looks up
 * each child by id in alphabetical order of field name, stops at the first one not found, and
 * throws NullPointerException with that id's name. Only when all fourteen are present does it cast
 * the root and build an instance holding every reference.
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

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.elravia.exampaper.R;

public final class ExamDialogNotPayOrderBinding implements ViewBinding {
  /**
   * Unlike the children, the root is a plain ConstraintLayout. bind casts to this type, so any
   * other root type throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guideline views are required just like the visible ones; deleting any of the five guidelines
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline bottomButtonLine;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final ImageView closeView;

  /**
   * The only child typed as a JBUIRoundConstraintLayout; the lookup returns null, and bind throws,
   * if no view carries its id.
   */
  @NonNull
  public final JBUIRoundConstraintLayout couponContainer;

  @NonNull
  public final TextView couponTextView;

  @NonNull
  public final TextView everyDayPriceView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final TextView unitView;

  /**
   * Takes the fourteen children in the same order bind passes them. Five of them are Guidelines
   * and six are TextViews, so swapping two same-typed arguments still compiles and silently binds
   * the wrong views.
   */
  public ExamDialogNotPayOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomButtonLine, @NonNull Guideline bottomGuideLine,
      @NonNull ImageView closeView, @NonNull JBUIRoundConstraintLayout couponContainer,
      @NonNull TextView couponTextView, @NonNull TextView everyDayPriceView,
      @NonNull Guideline guideLine, @NonNull ImageView imageView,
      @NonNull Guideline middleGuideLine, @NonNull TextView originPrice,
      @NonNull TextView priceView, @NonNull TextView titleTextView,
      @NonNull Guideline topGuideLine, @NonNull TextView unitView) {
    this.rootView = rootView;
    this.bottomButtonLine = bottomButtonLine;
    this.bottomGuideLine = bottomGuideLine;
    this.closeView = closeView;
    this.couponContainer = couponContainer;
    this.couponTextView = couponTextView;
    this.everyDayPriceView = everyDayPriceView;
    this.guideLine = guideLine;
    this.imageView = imageView;
    this.middleGuideLine = middleGuideLine;
    this.originPrice = originPrice;
    this.priceView = priceView;
    this.titleTextView = titleTextView;
    this.topGuideLine = topGuideLine;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogNotPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root's layout_ attributes are not applied,
    // and the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogNotPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so that the root returned here is the
    // layout's own root, which bind then casts. attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.exam_dialog_not_pay_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogNotPayOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at any break id names the view just missed. If
      // bottomButtonLine is present but bottomGuideLine is not, the message names
      // notpay_guide_bottom_guide_line, and the remaining twelve lookups are skipped.
      id = R.ViewIds.notpay_guide_bottom_button_line;
      Guideline bottomButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLine == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_bottom_guide_line;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_coupon_container;
      JBUIRoundConstraintLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_coupon_text_view;
      TextView couponTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponTextView == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_every_day_price_view;
      TextView everyDayPriceView = ViewBindings.findChildViewById(rootView, id);
      if (everyDayPriceView == null) {
        break missingId;
      }

      // The guideline lookups are interleaved with the others in name order, not grouped by type.
      // A missing guideline is therefore reported only if every earlier-named view was found.
      id = R.ViewIds.notpay_guide_guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_middle_guide_line;
      Guideline middleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.ViewIds.notpay_guide_top_guide_line;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all fourteen children were found.
      id = R.ViewIds.notpay_guide_unit_view;
      TextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // The arguments mirror the constructor order exactly, and the root cast happens only at this
      // point, after every lookup has succeeded.
      return new ExamDialogNotPayOrderBinding((ConstraintLayout) rootView, bottomButtonLine,
          bottomGuideLine, closeView, couponContainer, couponTextView, everyDayPriceView, guideLine,
          imageView, middleGuideLine, originPrice, priceView, titleTextView, topGuideLine,
          unitView);
    }
    // Reached only through a break. getResourceName turns the stored id into the readable name
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
