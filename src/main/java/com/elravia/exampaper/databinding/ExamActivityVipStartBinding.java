/*
 * Gives typed access to the views of the exam_activity_vip_start layout, so callers need no id
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id, in a fixed order, and then passes them all to the constructor.
 * If any child is absent, bind throws rather than return a partly filled object. The fields are
 * final and set once, so a binding stays tied to the one tree it was built from, and each new
 * inflate yields a separate tree and binding.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.banner.JBUIBannerView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

/**
 * Implements ViewBinding, so generic code can treat this as any binding and reach the tree through
 * getRoot.
 */
public final class ExamActivityVipStartBinding implements ViewBinding {
  /**
   * The top of the inflated tree. Its type comes from the cast in bind, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The three round text views share the JBUIRoundTextView type. If the layout tag changes without
   * this field type changing, the generic lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final JBUIRoundTextView redPacketMillisView;

  @NonNull
  public final JBUIRoundTextView redPacketMinuteView;

  @NonNull
  public final TextView redPacketNameView;

  @NonNull
  public final TextView redPacketNumberView;

  @NonNull
  public final JBUIRoundTextView redPacketSecondView;

  @NonNull
  public final FrameLayout vipChargeRuleContainer;

  @NonNull
  public final TextView vipChargeRuleView;

  @NonNull
  public final NestedScrollView vipScrollContainerView;

  @NonNull
  public final JBUIBannerView vipStartBannerView;

  @NonNull
  public final JBUIAlphaConstraintLayout vipStartBottomButton;

  @NonNull
  public final TextView vipStartBottomDesc;

  @NonNull
  public final TextView vipStartBottomPrice;

  @NonNull
  public final LinearLayout vipStartContentView;

  @NonNull
  public final ExamUsualEmptyView vipStartEmptyView;

  @NonNull
  public final TextView vipStartIntroTitleView;

  @NonNull
  public final ExamUsualLoadingView vipStartLoadingView;

  @NonNull
  public final LinearLayout vipStartPayMethodAlipay;

  @NonNull
  public final Space vipStartPayMethodSpace;

  @NonNull
  public final LinearLayout vipStartPayMethodWechat;

  @NonNull
  public final RecyclerView vipStartPraiseRecyclerView;

  /**
   * Declared as a plain View, so any view class in the layout passes the lookup; bind checks only
   * that the view exists.
   */
  @NonNull
  public final View vipStartStatusView;

  @NonNull
  public final ConstraintLayout vipStartTitleBar;

  @NonNull
  public final JBUIAlphaImageView vipStartTitleClose;

  @NonNull
  public final TextView vipStartTitleView;

  public ExamActivityVipStartBinding(@NonNull RelativeLayout rootView,
      @NonNull JBUIRoundTextView redPacketMillisView,
      @NonNull JBUIRoundTextView redPacketMinuteView, @NonNull TextView redPacketNameView,
      @NonNull TextView redPacketNumberView, @NonNull JBUIRoundTextView redPacketSecondView,
      @NonNull FrameLayout vipChargeRuleContainer, @NonNull TextView vipChargeRuleView,
      @NonNull NestedScrollView vipScrollContainerView, @NonNull JBUIBannerView vipStartBannerView,
      @NonNull JBUIAlphaConstraintLayout vipStartBottomButton, @NonNull TextView vipStartBottomDesc,
      @NonNull TextView vipStartBottomPrice, @NonNull LinearLayout vipStartContentView,
      @NonNull ExamUsualEmptyView vipStartEmptyView, @NonNull TextView vipStartIntroTitleView,
      @NonNull ExamUsualLoadingView vipStartLoadingView,
      @NonNull LinearLayout vipStartPayMethodAlipay, @NonNull Space vipStartPayMethodSpace,
      @NonNull LinearLayout vipStartPayMethodWechat,
      @NonNull RecyclerView vipStartPraiseRecyclerView, @NonNull View vipStartStatusView,
      @NonNull ConstraintLayout vipStartTitleBar,
      @NonNull JBUIAlphaImageView vipStartTitleClose, @NonNull TextView vipStartTitleView) {
    this.rootView = rootView;
    this.redPacketMillisView = redPacketMillisView;
    this.redPacketMinuteView = redPacketMinuteView;
    this.redPacketNameView = redPacketNameView;
    this.redPacketNumberView = redPacketNumberView;
    this.redPacketSecondView = redPacketSecondView;
    this.vipChargeRuleContainer = vipChargeRuleContainer;
    this.vipChargeRuleView = vipChargeRuleView;
    this.vipScrollContainerView = vipScrollContainerView;
    this.vipStartBannerView = vipStartBannerView;
    this.vipStartBottomButton = vipStartBottomButton;
    this.vipStartBottomDesc = vipStartBottomDesc;
    this.vipStartBottomPrice = vipStartBottomPrice;
    this.vipStartContentView = vipStartContentView;
    this.vipStartEmptyView = vipStartEmptyView;
    this.vipStartIntroTitleView = vipStartIntroTitleView;
    this.vipStartLoadingView = vipStartLoadingView;
    this.vipStartPayMethodAlipay = vipStartPayMethodAlipay;
    this.vipStartPayMethodSpace = vipStartPayMethodSpace;
    this.vipStartPayMethodWechat = vipStartPayMethodWechat;
    this.vipStartPraiseRecyclerView = vipStartPraiseRecyclerView;
    this.vipStartStatusView = vipStartStatusView;
    this.vipStartTitleBar = vipStartTitleBar;
    this.vipStartTitleClose = vipStartTitleClose;
    this.vipStartTitleView = vipStartTitleView;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed more narrowly than View, so callers
   * can use it directly, e.g. with setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters on the layout's top element are not resolved against any
   * container, and the tree stays unattached until the caller adds it.
   */
  @NonNull
  public static ExamActivityVipStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityVipStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching and adds the view afterwards. parent is still handed over
    // so that the root gets layout parameters generated from it.
    View root = inflater.inflate(R.layout.exam_activity_vip_start, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. If it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree that is already inflated. rootView must be the layout's top element,
   * because children are searched beneath it and it is then cast to RelativeLayout.
   */
  @NonNull
  public static ExamActivityVipStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id before it searches, so on a break id names exactly the view that was
    // absent. If both red_packet_minute_view and vip_start_title_view are missing, only
    // red_packet_minute_view is reported, because it is checked first.
    missingId: {
      id = R.ViewIds.red_packet_millis_view;
      // findChildViewById looks below rootView. A match of another class fails here with a
      // ClassCastException, not with the missing-view error.
      JBUIRoundTextView redPacketMillisView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketMillisView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_minute_view;
      JBUIRoundTextView redPacketMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketMinuteView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_name_view;
      TextView redPacketNameView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNameView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_number_view;
      TextView redPacketNumberView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNumberView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_second_view;
      JBUIRoundTextView redPacketSecondView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketSecondView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_rule_container;
      FrameLayout vipChargeRuleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeRuleContainer == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_rule_view;
      TextView vipChargeRuleView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeRuleView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_scroll_container_view;
      NestedScrollView vipScrollContainerView = ViewBindings.findChildViewById(rootView, id);
      if (vipScrollContainerView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_banner_view;
      JBUIBannerView vipStartBannerView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartBannerView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_bottom_button;
      JBUIAlphaConstraintLayout vipStartBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (vipStartBottomButton == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_bottom_desc;
      TextView vipStartBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipStartBottomDesc == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_bottom_price;
      TextView vipStartBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipStartBottomPrice == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_content_view;
      LinearLayout vipStartContentView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartContentView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_empty_view;
      ExamUsualEmptyView vipStartEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_intro_title_view;
      TextView vipStartIntroTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartIntroTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_loading_view;
      ExamUsualLoadingView vipStartLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_pay_method_alipay;
      LinearLayout vipStartPayMethodAlipay = ViewBindings.findChildViewById(rootView, id);
      if (vipStartPayMethodAlipay == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_pay_method_space;
      Space vipStartPayMethodSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipStartPayMethodSpace == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_pay_method_wechat;
      LinearLayout vipStartPayMethodWechat = ViewBindings.findChildViewById(rootView, id);
      if (vipStartPayMethodWechat == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_praise_recycler_view;
      RecyclerView vipStartPraiseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartPraiseRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_status_view;
      View vipStartStatusView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartStatusView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_title_bar;
      ConstraintLayout vipStartTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vipStartTitleBar == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_title_close;
      JBUIAlphaImageView vipStartTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (vipStartTitleClose == null) {
        break missingId;
      }

      id = R.ViewIds.vip_start_title_view;
      TextView vipStartTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipStartTitleView == null) {
        break missingId;
      }

      // The cast happens only after all 24 children have been found. A top element that is not a
      // RelativeLayout throws a ClassCastException here.
      return new ExamActivityVipStartBinding((RelativeLayout) rootView, redPacketMillisView,
          redPacketMinuteView, redPacketNameView, redPacketNumberView, redPacketSecondView,
          vipChargeRuleContainer, vipChargeRuleView, vipScrollContainerView, vipStartBannerView,
          vipStartBottomButton, vipStartBottomDesc, vipStartBottomPrice, vipStartContentView,
          vipStartEmptyView, vipStartIntroTitleView, vipStartLoadingView, vipStartPayMethodAlipay,
          vipStartPayMethodSpace, vipStartPayMethodWechat, vipStartPraiseRecyclerView,
          vipStartStatusView, vipStartTitleBar, vipStartTitleClose, vipStartTitleView);
    }
    // Reached only through a break. getResourceName turns the id into package:type/entry form,
    // e.g. a name ending in id/vip_start_title_close. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so a caller that catches other exception types will
    // not intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
