/*
 * Binds the views of the exam_activity_vip_charge layout to thirty final child-view fields plus
 * the LinearLayout root. The two inflate methods inflate that layout and pass its root to bind,
 * which can also be called on a root inflated elsewhere. bind looks up each child by id in
 * alphabetical id order and stops at the first one it cannot find, throwing with that id's
 * resource name. Otherwise it passes every view to the constructor, so a returned binding has no
 * null field. No state is kept between calls, and every successful bind builds a new binding over
 * the given view tree.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.banner.JBUIBannerView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamActivityVipChargeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class before constructing; getRoot
   * returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundConstraintLayout redPacketContainer;

  @NonNull
  public final TextView redPacketDescView;

  /**
   * Although a Guideline, this is looked up like every other view, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline redPacketGuideView;

  @NonNull
  public final ImageView redPacketIconView;

  @NonNull
  public final TextView redPacketNameView;

  @NonNull
  public final TextView redPacketNumberView;

  @NonNull
  public final ImageView redPacketSelectView;

  @NonNull
  public final TextView redPacketUnitView;

  @NonNull
  public final ConstraintLayout vipChargeBannerContainer;

  @NonNull
  public final JBUIBannerView vipChargeBannerView;

  @NonNull
  public final ImageView vipChargeBottomBg;

  @NonNull
  public final JBUIAlphaConstraintLayout vipChargeBottomButton;

  @NonNull
  public final LinearLayout vipChargeBottomContainer;

  @NonNull
  public final TextView vipChargeBottomPrice;

  @NonNull
  public final CollapsingToolbarLayout vipChargeCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout vipChargeContentView;

  /**
   * The empty view and the loading view below are separate required lookups; the layout must
   * contain both, or bind fails.
   */
  @NonNull
  public final ExamUsualEmptyView vipChargeEmptyView;

  @NonNull
  public final ExamUsualLoadingView vipChargeLoadingView;

  @NonNull
  public final LinearLayout vipChargePayMethodAlipay;

  /**
   * A Space is also a required lookup here, so it cannot be dropped from the layout without
   * changing bind.
   */
  @NonNull
  public final Space vipChargePayMethodSpace;

  @NonNull
  public final LinearLayout vipChargePayMethodWechat;

  @NonNull
  public final ImageView vipChargePrivilegeView;

  @NonNull
  public final RecyclerView vipChargeRecyclerView;

  @NonNull
  public final FrameLayout vipChargeRuleContainer;

  @NonNull
  public final TextView vipChargeRuleView;

  @NonNull
  public final Toolbar vipChargeTitleBar;

  @NonNull
  public final ImageView vipChargeTitleClose;

  @NonNull
  public final JBUIAlphaTextView vipChargeTitleContact;

  @NonNull
  public final TextView vipChargeVipDaysDesc;

  /**
   * Last in bind's lookup order, so its absence is reported only when all other twenty-nine child
   * views were found.
   */
  @NonNull
  public final NestedScrollView vipScrollContainerView;

  /**
   * Assigns all thirty-one references without checking them; bind is the path that ensures each is
   * non-null, so a direct caller must supply every view itself.
   */
  public ExamActivityVipChargeBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundConstraintLayout redPacketContainer, @NonNull TextView redPacketDescView,
      @NonNull Guideline redPacketGuideView, @NonNull ImageView redPacketIconView,
      @NonNull TextView redPacketNameView, @NonNull TextView redPacketNumberView,
      @NonNull ImageView redPacketSelectView, @NonNull TextView redPacketUnitView,
      @NonNull ConstraintLayout vipChargeBannerContainer,
      @NonNull JBUIBannerView vipChargeBannerView, @NonNull ImageView vipChargeBottomBg,
      @NonNull JBUIAlphaConstraintLayout vipChargeBottomButton,
      @NonNull LinearLayout vipChargeBottomContainer, @NonNull TextView vipChargeBottomPrice,
      @NonNull CollapsingToolbarLayout vipChargeCollapsingToolbarLayout,
      @NonNull LinearLayout vipChargeContentView, @NonNull ExamUsualEmptyView vipChargeEmptyView,
      @NonNull ExamUsualLoadingView vipChargeLoadingView,
      @NonNull LinearLayout vipChargePayMethodAlipay, @NonNull Space vipChargePayMethodSpace,
      @NonNull LinearLayout vipChargePayMethodWechat, @NonNull ImageView vipChargePrivilegeView,
      @NonNull RecyclerView vipChargeRecyclerView, @NonNull FrameLayout vipChargeRuleContainer,
      @NonNull TextView vipChargeRuleView, @NonNull Toolbar vipChargeTitleBar,
      @NonNull ImageView vipChargeTitleClose, @NonNull JBUIAlphaTextView vipChargeTitleContact,
      @NonNull TextView vipChargeVipDaysDesc, @NonNull NestedScrollView vipScrollContainerView) {
    this.rootView = rootView;
    this.redPacketContainer = redPacketContainer;
    this.redPacketDescView = redPacketDescView;
    this.redPacketGuideView = redPacketGuideView;
    this.redPacketIconView = redPacketIconView;
    this.redPacketNameView = redPacketNameView;
    this.redPacketNumberView = redPacketNumberView;
    this.redPacketSelectView = redPacketSelectView;
    this.redPacketUnitView = redPacketUnitView;
    this.vipChargeBannerContainer = vipChargeBannerContainer;
    this.vipChargeBannerView = vipChargeBannerView;
    this.vipChargeBottomBg = vipChargeBottomBg;
    this.vipChargeBottomButton = vipChargeBottomButton;
    this.vipChargeBottomContainer = vipChargeBottomContainer;
    this.vipChargeBottomPrice = vipChargeBottomPrice;
    this.vipChargeCollapsingToolbarLayout = vipChargeCollapsingToolbarLayout;
    this.vipChargeContentView = vipChargeContentView;
    this.vipChargeEmptyView = vipChargeEmptyView;
    this.vipChargeLoadingView = vipChargeLoadingView;
    this.vipChargePayMethodAlipay = vipChargePayMethodAlipay;
    this.vipChargePayMethodSpace = vipChargePayMethodSpace;
    this.vipChargePayMethodWechat = vipChargePayMethodWechat;
    this.vipChargePrivilegeView = vipChargePrivilegeView;
    this.vipChargeRecyclerView = vipChargeRecyclerView;
    this.vipChargeRuleContainer = vipChargeRuleContainer;
    this.vipChargeRuleView = vipChargeRuleView;
    this.vipChargeTitleBar = vipChargeTitleBar;
    this.vipChargeTitleClose = vipChargeTitleClose;
    this.vipChargeTitleContact = vipChargeTitleContact;
    this.vipChargeVipDaysDesc = vipChargeVipDaysDesc;
    this.vipScrollContainerView = vipScrollContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityVipChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityVipChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false makes the inflater use parent for layout params but
    // return the inflated root, which bind requires; attaching happens afterwards by hand. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.exam_activity_vip_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of bind is returned as is, so a missing view in the inflated layout surfaces here
    // as the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ExamActivityVipChargeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so leaving this labeled block by break keeps the id of the
    // view that was not found for the message below.
    missingId: {
      id = R.ViewIds.red_packet_container;
      // findChildViewById is generic, so the expected type comes from this local variable; a view
      // found with the right id but of another class fails with ClassCastException instead of
      // giving null.
      JBUIRoundConstraintLayout redPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketContainer == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_desc_view;
      TextView redPacketDescView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketDescView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_guide_view;
      Guideline redPacketGuideView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGuideView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_icon_view;
      ImageView redPacketIconView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIconView == null) {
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

      id = R.ViewIds.red_packet_select_view;
      ImageView redPacketSelectView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketSelectView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_unit_view;
      TextView redPacketUnitView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUnitView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_banner_container;
      // The order of these steps only decides which missing id is reported first, not whether bind
      // succeeds; any single absent view makes it throw.
      ConstraintLayout vipChargeBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBannerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_banner_view;
      JBUIBannerView vipChargeBannerView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBannerView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_bottom_bg;
      ImageView vipChargeBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomBg == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_bottom_button;
      JBUIAlphaConstraintLayout vipChargeBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomButton == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_bottom_container;
      LinearLayout vipChargeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomContainer == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_bottom_price;
      TextView vipChargeBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomPrice == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_collapsing_toolbar_layout;
      CollapsingToolbarLayout vipChargeCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_content_view;
      LinearLayout vipChargeContentView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeContentView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_empty_view;
      // Example: if both vip_charge_empty_view and vip_charge_loading_view are absent, only the
      // empty view's name appears in the message, since it is checked first; once it is added, the
      // next bind reports the loading view.
      ExamUsualEmptyView vipChargeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_loading_view;
      ExamUsualLoadingView vipChargeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_pay_method_alipay;
      LinearLayout vipChargePayMethodAlipay = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePayMethodAlipay == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_pay_method_space;
      // Like the Guideline above, this Space must be found by id for bind to go on.
      Space vipChargePayMethodSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePayMethodSpace == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_pay_method_wechat;
      LinearLayout vipChargePayMethodWechat = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePayMethodWechat == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_privilege_view;
      ImageView vipChargePrivilegeView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePrivilegeView == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_recycler_view;
      RecyclerView vipChargeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeRecyclerView == null) {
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

      id = R.ViewIds.vip_charge_title_bar;
      Toolbar vipChargeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeTitleBar == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_title_close;
      ImageView vipChargeTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeTitleClose == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_title_contact;
      JBUIAlphaTextView vipChargeTitleContact = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeTitleContact == null) {
        break missingId;
      }

      id = R.ViewIds.vip_charge_vip_days_desc;
      TextView vipChargeVipDaysDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeVipDaysDesc == null) {
        break missingId;
      }

      id = R.ViewIds.vip_scroll_container_view;
      // A NestedScrollView is expected here; the same id on a view of another class fails the cast
      // rather than the null check.
      NestedScrollView vipScrollContainerView = ViewBindings.findChildViewById(rootView, id);
      if (vipScrollContainerView == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the cast of rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ExamActivityVipChargeBinding((LinearLayout) rootView, redPacketContainer,
          redPacketDescView, redPacketGuideView, redPacketIconView, redPacketNameView,
          redPacketNumberView, redPacketSelectView, redPacketUnitView, vipChargeBannerContainer,
          vipChargeBannerView, vipChargeBottomBg, vipChargeBottomButton, vipChargeBottomContainer,
          vipChargeBottomPrice, vipChargeCollapsingToolbarLayout, vipChargeContentView,
          vipChargeEmptyView, vipChargeLoadingView, vipChargePayMethodAlipay,
          vipChargePayMethodSpace, vipChargePayMethodWechat, vipChargePrivilegeView,
          vipChargeRecyclerView, vipChargeRuleContainer, vipChargeRuleView, vipChargeTitleBar,
          vipChargeTitleClose, vipChargeTitleContact, vipChargeVipDaysDesc, vipScrollContainerView);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, so the message
    // names the layout entry that is missing. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
