/*
 * Binds the fourteen child views of the exam_dialog_red_packet_get layout, under a plain
 * ConstraintLayout root, to typed final fields. Both inflate methods load that layout and end in
 * bind, which can also wrap a tree inflated elsewhere. bind looks up every id and stops at the
 * first absent one, throwing a NullPointerException that names it. Only when all fourteen are
 * found does it cast the root and call the constructor.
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

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogRedPacketGetBinding implements ViewBinding {
  /**
   * Unlike the round-root bindings beside it, this root is a ConstraintLayout; bind gets it by
   * casting the view it receives.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guideline fields must be found like any visible view, so a layout without any one of the three
   * guidelines fails in bind.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final ImageView buttonView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final LinearLayout countDownContainer;

  @NonNull
  public final TextView descView;

  @NonNull
  public final JBUIRoundTextView hourView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final JBUIRoundTextView minuteView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView priceUnitView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final JBUIRoundTextView secondView;

  @NonNull
  public final Guideline topGuideLine;

  /**
   * Each parameter is stored by position into the field without the redPacketGet prefix. The views
   * fall into repeated types: three guidelines, three image views, three round text views and four
   * text views. An argument swapped within one of these groups compiles but binds the wrong view,
   * so the call in bind must keep this exact order.
   */
  public ExamDialogRedPacketGetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline redPacketGetBottomGuideLine, @NonNull ImageView redPacketGetButtonView,
      @NonNull ImageView redPacketGetCloseView, @NonNull LinearLayout redPacketGetCountDownContainer,
      @NonNull TextView redPacketGetDescView, @NonNull JBUIRoundTextView redPacketGetHourView,
      @NonNull ImageView redPacketGetImageView, @NonNull Guideline redPacketGetMiddleGuideLine,
      @NonNull JBUIRoundTextView redPacketGetMinuteView, @NonNull TextView redPacketGetNameView,
      @NonNull TextView redPacketGetPriceUnitView, @NonNull TextView redPacketGetPriceView,
      @NonNull JBUIRoundTextView redPacketGetSecondView,
      @NonNull Guideline redPacketGetTopGuideLine) {
    this.rootView = rootView;
    this.bottomGuideLine = redPacketGetBottomGuideLine;
    this.buttonView = redPacketGetButtonView;
    this.closeView = redPacketGetCloseView;
    this.countDownContainer = redPacketGetCountDownContainer;
    this.descView = redPacketGetDescView;
    this.hourView = redPacketGetHourView;
    this.imageView = redPacketGetImageView;
    this.middleGuideLine = redPacketGetMiddleGuideLine;
    this.minuteView = redPacketGetMinuteView;
    this.nameView = redPacketGetNameView;
    this.priceUnitView = redPacketGetPriceUnitView;
    this.priceView = redPacketGetPriceView;
    this.secondView = redPacketGetSecondView;
    this.topGuideLine = redPacketGetTopGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogRedPacketGetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogRedPacketGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only shapes layout params.
    // addView below attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_red_packet_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through the same checks as a direct bind call, so a layout missing any id fails here
    // too.
    return bind(root);
  }

  @NonNull
  public static ExamDialogRedPacketGetBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so the first missing view can be reported.
    int id;
    // A lookup that comes back null stores its id and breaks out of this labeled block, jumping
    // past the constructor to the throw below.
    missingId: {
      // Lookups go in alphabetical order of the id names, so when several views are missing, the
      // bottom guideline is reported before the button, price_unit before price, and so on.
      Guideline redPacketGetBottomGuideLine = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_bottom_guide_line);
      if (redPacketGetBottomGuideLine == null) {
        id = R.ViewIds.red_packet_get_bottom_guide_line;
        break missingId;
      }

      ImageView redPacketGetButtonView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_button_view);
      if (redPacketGetButtonView == null) {
        id = R.ViewIds.red_packet_get_button_view;
        break missingId;
      }

      ImageView redPacketGetCloseView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_close_view);
      if (redPacketGetCloseView == null) {
        id = R.ViewIds.red_packet_get_close_view;
        break missingId;
      }

      LinearLayout redPacketGetCountDownContainer = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_count_down_container);
      if (redPacketGetCountDownContainer == null) {
        id = R.ViewIds.red_packet_get_count_down_container;
        break missingId;
      }

      TextView redPacketGetDescView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_desc_view);
      if (redPacketGetDescView == null) {
        id = R.ViewIds.red_packet_get_desc_view;
        break missingId;
      }

      JBUIRoundTextView redPacketGetHourView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_hour_view);
      if (redPacketGetHourView == null) {
        id = R.ViewIds.red_packet_get_hour_view;
        break missingId;
      }

      ImageView redPacketGetImageView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_image_view);
      if (redPacketGetImageView == null) {
        id = R.ViewIds.red_packet_get_image_view;
        break missingId;
      }

      Guideline redPacketGetMiddleGuideLine = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_middle_guide_line);
      if (redPacketGetMiddleGuideLine == null) {
        id = R.ViewIds.red_packet_get_middle_guide_line;
        break missingId;
      }

      JBUIRoundTextView redPacketGetMinuteView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_minute_view);
      if (redPacketGetMinuteView == null) {
        id = R.ViewIds.red_packet_get_minute_view;
        break missingId;
      }

      TextView redPacketGetNameView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_name_view);
      if (redPacketGetNameView == null) {
        id = R.ViewIds.red_packet_get_name_view;
        break missingId;
      }

      TextView redPacketGetPriceUnitView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_price_unit_view);
      if (redPacketGetPriceUnitView == null) {
        id = R.ViewIds.red_packet_get_price_unit_view;
        break missingId;
      }

      TextView redPacketGetPriceView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_price_view);
      if (redPacketGetPriceView == null) {
        id = R.ViewIds.red_packet_get_price_view;
        break missingId;
      }

      JBUIRoundTextView redPacketGetSecondView = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_second_view);
      if (redPacketGetSecondView == null) {
        id = R.ViewIds.red_packet_get_second_view;
        break missingId;
      }

      Guideline redPacketGetTopGuideLine = ViewBindings.findChildViewById(rootView, R.ViewIds.red_packet_get_top_guide_line);
      if (redPacketGetTopGuideLine == null) {
        id = R.ViewIds.red_packet_get_top_guide_line;
        break missingId;
      }

      // Reached only when none of the fourteen lookups broke out. The cast throws
      // ClassCastException if the given view is not a ConstraintLayout.
      return new ExamDialogRedPacketGetBinding((ConstraintLayout) rootView,
          redPacketGetBottomGuideLine, redPacketGetButtonView, redPacketGetCloseView,
          redPacketGetCountDownContainer, redPacketGetDescView, redPacketGetHourView,
          redPacketGetImageView, redPacketGetMiddleGuideLine, redPacketGetMinuteView,
          redPacketGetNameView, redPacketGetPriceUnitView, redPacketGetPriceView,
          redPacketGetSecondView, redPacketGetTopGuideLine);
    }
    // id is assigned on every path that reaches here and names the one view whose lookup failed;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
