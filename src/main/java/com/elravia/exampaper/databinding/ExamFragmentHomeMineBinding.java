/*
 * Wraps an inflated home "mine" screen layout in one object that holds a final reference to each
 * of its required child views, so callers read fields instead of repeating findViewById. The
 * inflate methods inflate R.layout.exam_fragment_home_mine, optionally add the result to a parent,
 * and pass it to bind. bind looks up every required view by id in a fixed order, then hands all of
 * them to the constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource id, so no half-filled binding is ever built. All fields
 * are set once in the constructor and never reassigned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.elravia.exampaper.R;

/**
 * Holds the views of one inflated layout; a new instance is built per inflate or bind call, and
 * its references stay tied to the view tree it was built from.
 */
public final class ExamFragmentHomeMineBinding implements ViewBinding {
  /**
   * The layout's top-level LinearLayout, which is the same object bind received, returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from id mine_aboutus_container. Some fields drop the mine prefix of their ids and
   * constructor parameters while others keep it, so match fields to ids through the constructor
   * assignments, not by name.
   */
  @NonNull
  public final JBUIAlphaLinearLayout aboutusContainer;

  /**
   * Declared as plain View, so the lookup in bind accepts any view type carrying this id, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View backdoorView;

  @NonNull
  public final ImageView mineBwechatArrow;

  @NonNull
  public final JBUIAlphaLinearLayout bwechatContainer;

  @NonNull
  public final TextView mineBwechatExtra;

  @NonNull
  public final ImageView mineBwechatImage;

  @NonNull
  public final TextView mineBwechatText;

  @NonNull
  public final ImageView mineCloudArrow;

  @NonNull
  public final JBUIAlphaLinearLayout cloudContainer;

  @NonNull
  public final TextView mineCloudExtra;

  @NonNull
  public final ImageView mineCloudImage;

  @NonNull
  public final TextView mineCloudText;

  @NonNull
  public final JBUIAlphaLinearLayout csnwtContainer;

  /**
   * Filled from id mine_csnwt_switch_button; it is the only SwitchButton in the binding, paired
   * with csnwtContainer.
   */
  @NonNull
  public final SwitchButton csnwtSwitchButton;

  @NonNull
  public final JBUIAlphaLinearLayout feedbackContainer;

  @NonNull
  public final ImageView mineInvoiceArrow;

  @NonNull
  public final JBUIAlphaLinearLayout invoiceContainer;

  @NonNull
  public final TextView mineInvoiceExtra;

  @NonNull
  public final ImageView mineInvoiceImage;

  @NonNull
  public final TextView mineInvoiceText;

  @NonNull
  public final ImageView mineOrderArrow;

  @NonNull
  public final JBUIAlphaLinearLayout orderContainer;

  @NonNull
  public final TextView mineOrderExtra;

  @NonNull
  public final ImageView mineOrderImage;

  @NonNull
  public final TextView mineOrderText;

  @NonNull
  public final ImageView minePhoneArrow;

  @NonNull
  public final JBUIAlphaLinearLayout phoneContainer;

  @NonNull
  public final TextView phoneExtra;

  @NonNull
  public final ImageView phoneImage;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final JBUIAlphaLinearLayout problemContainer;

  @NonNull
  public final ImageView mineRedPacketArrow;

  @NonNull
  public final JBUIAlphaLinearLayout redPacketContainer;

  @NonNull
  public final TextView redPacketExtra;

  @NonNull
  public final ImageView mineRedPacketImage;

  @NonNull
  public final TextView mineRedPacketText;

  /**
   * Plain View like backdoorView, so any view type with id mine_status_holder is accepted.
   */
  @NonNull
  public final View mineStatusHolder;

  @NonNull
  public final JBUIAlphaLinearLayout upgradeContainer;

  @NonNull
  public final ImageView mineUserAvatarView;

  /**
   * The only ConstraintLayout field; the user avatar, name, id and VIP views are separate fields
   * and are not reached through this container.
   */
  @NonNull
  public final ConstraintLayout userContainerView;

  /**
   * The only field typed JBUIRoundTextView; a view of another type with this id makes bind fail
   * with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final JBUIRoundTextView userForeverVipView;

  @NonNull
  public final TextView userIdView;

  @NonNull
  public final TextView userNameView;

  @NonNull
  public final TextView userVipEndDateView;

  @NonNull
  public final ImageView userVipTag;

  @NonNull
  public final TextView versionView;

  @NonNull
  public final ImageView vipChargeView;

  @NonNull
  public final JBUIAlphaLinearLayout wechatContainer;

  @NonNull
  public final TextView wechatDesc;

  /**
   * Copies each argument into its field with no null checks of its own; the checks live in bind,
   * so direct callers must supply non-null views. Many parameters share a type such as TextView or
   * ImageView, so swapping two of them here or at the call in bind still compiles but binds the
   * wrong view to a field.
   */
  public ExamFragmentHomeMineBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaLinearLayout mineAboutusContainer, @NonNull View mineBackdoorView,
      @NonNull ImageView mineBwechatArrow, @NonNull JBUIAlphaLinearLayout mineBwechatContainer,
      @NonNull TextView mineBwechatExtra, @NonNull ImageView mineBwechatImage,
      @NonNull TextView mineBwechatText, @NonNull ImageView mineCloudArrow,
      @NonNull JBUIAlphaLinearLayout mineCloudContainer, @NonNull TextView mineCloudExtra,
      @NonNull ImageView mineCloudImage, @NonNull TextView mineCloudText,
      @NonNull JBUIAlphaLinearLayout mineCsnwtContainer, @NonNull SwitchButton mineCsnwtSwitchButton,
      @NonNull JBUIAlphaLinearLayout mineFeedbackContainer, @NonNull ImageView mineInvoiceArrow,
      @NonNull JBUIAlphaLinearLayout mineInvoiceContainer, @NonNull TextView mineInvoiceExtra,
      @NonNull ImageView mineInvoiceImage, @NonNull TextView mineInvoiceText,
      @NonNull ImageView mineOrderArrow, @NonNull JBUIAlphaLinearLayout mineOrderContainer,
      @NonNull TextView mineOrderExtra, @NonNull ImageView mineOrderImage,
      @NonNull TextView mineOrderText, @NonNull ImageView minePhoneArrow,
      @NonNull JBUIAlphaLinearLayout minePhoneContainer, @NonNull TextView minePhoneExtra,
      @NonNull ImageView minePhoneImage, @NonNull TextView minePhoneText,
      @NonNull JBUIAlphaLinearLayout mineProblemContainer, @NonNull ImageView mineRedPacketArrow,
      @NonNull JBUIAlphaLinearLayout mineRedPacketContainer, @NonNull TextView mineRedPacketExtra,
      @NonNull ImageView mineRedPacketImage, @NonNull TextView mineRedPacketText,
      @NonNull View mineStatusHolder, @NonNull JBUIAlphaLinearLayout mineUpgradeContainer,
      @NonNull ImageView mineUserAvatarView, @NonNull ConstraintLayout mineUserContainerView,
      @NonNull JBUIRoundTextView mineUserForeverVipView, @NonNull TextView mineUserIdView,
      @NonNull TextView mineUserNameView, @NonNull TextView mineUserVipEndDateView,
      @NonNull ImageView mineUserVipTag, @NonNull TextView mineVersionView,
      @NonNull ImageView mineVipChargeView, @NonNull JBUIAlphaLinearLayout mineWechatContainer,
      @NonNull TextView mineWechatDesc) {
    // Each assignment pairs a parameter with the field of matching meaning; several fields, such
    // as phoneExtra and redPacketExtra, are shortened from their parameter names.
    this.rootView = rootView;
    this.aboutusContainer = mineAboutusContainer;
    this.backdoorView = mineBackdoorView;
    this.mineBwechatArrow = mineBwechatArrow;
    this.bwechatContainer = mineBwechatContainer;
    this.mineBwechatExtra = mineBwechatExtra;
    this.mineBwechatImage = mineBwechatImage;
    this.mineBwechatText = mineBwechatText;
    this.mineCloudArrow = mineCloudArrow;
    this.cloudContainer = mineCloudContainer;
    this.mineCloudExtra = mineCloudExtra;
    this.mineCloudImage = mineCloudImage;
    this.mineCloudText = mineCloudText;
    this.csnwtContainer = mineCsnwtContainer;
    this.csnwtSwitchButton = mineCsnwtSwitchButton;
    this.feedbackContainer = mineFeedbackContainer;
    this.mineInvoiceArrow = mineInvoiceArrow;
    this.invoiceContainer = mineInvoiceContainer;
    this.mineInvoiceExtra = mineInvoiceExtra;
    this.mineInvoiceImage = mineInvoiceImage;
    this.mineInvoiceText = mineInvoiceText;
    this.mineOrderArrow = mineOrderArrow;
    this.orderContainer = mineOrderContainer;
    this.mineOrderExtra = mineOrderExtra;
    this.mineOrderImage = mineOrderImage;
    this.mineOrderText = mineOrderText;
    this.minePhoneArrow = minePhoneArrow;
    this.phoneContainer = minePhoneContainer;
    this.phoneExtra = minePhoneExtra;
    this.phoneImage = minePhoneImage;
    this.phoneText = minePhoneText;
    this.problemContainer = mineProblemContainer;
    this.mineRedPacketArrow = mineRedPacketArrow;
    this.redPacketContainer = mineRedPacketContainer;
    this.redPacketExtra = mineRedPacketExtra;
    this.mineRedPacketImage = mineRedPacketImage;
    this.mineRedPacketText = mineRedPacketText;
    this.mineStatusHolder = mineStatusHolder;
    this.upgradeContainer = mineUpgradeContainer;
    this.mineUserAvatarView = mineUserAvatarView;
    this.userContainerView = mineUserContainerView;
    this.userForeverVipView = mineUserForeverVipView;
    this.userIdView = mineUserIdView;
    this.userNameView = mineUserNameView;
    this.userVipEndDateView = mineUserVipEndDateView;
    this.userVipTag = mineUserVipTag;
    this.versionView = mineVersionView;
    this.vipChargeView = mineVipChargeView;
    this.wechatContainer = mineWechatContainer;
    this.wechatDesc = mineWechatDesc;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the caller must add the returned root to a
   * view tree itself.
   */
  @NonNull
  public static ExamFragmentHomeMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static ExamFragmentHomeMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.exam_fragment_home_mine, parent, false);
    // Attaching is done by hand after inflation so that root stays the layout's LinearLayout. With
    // a null parent and attachToParent true, this call throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached, if asked, before any child is looked up, so a missing view throws
    // while the root is already in the parent.
    return bind(root);
  }

  /**
   * Looks up every required child under rootView. Each result's type comes from the variable it is
   * assigned to, so a view of the wrong type with a matching id throws ClassCastException at that
   * assignment instead of reaching the missing-id path.
   */
  @NonNull
  public static ExamFragmentHomeMineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is assigned before each search so that, after a
    // break, it names exactly the view that was not found.
    int id;
    // Labelled block: every null check breaks out of it, skipping the return and falling through
    // to the throw below, so the method never returns a binding with a null field.
    missingId: {
      // Lookups run in the order of the constructor parameters and stop at the first null. For
      // example, if mine_cloud_arrow and mine_wechat_desc are both missing, only mine_cloud_arrow
      // is reported, because the break happens before the later id is ever assigned.
      id = R.ViewIds.mine_aboutus_container;
      JBUIAlphaLinearLayout mineAboutusContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineAboutusContainer == null) {
        break missingId;
      }

      // The result is typed View, so this check only fails when no view with the id exists, never
      // because of its type.
      id = R.ViewIds.mine_backdoor_view;
      View mineBackdoorView = ViewBindings.findChildViewById(rootView, id);
      if (mineBackdoorView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_bwechat_arrow;
      ImageView mineBwechatArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineBwechatArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mine_bwechat_container;
      JBUIAlphaLinearLayout mineBwechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineBwechatContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_bwechat_extra;
      TextView mineBwechatExtra = ViewBindings.findChildViewById(rootView, id);
      if (mineBwechatExtra == null) {
        break missingId;
      }

      id = R.ViewIds.mine_bwechat_image;
      ImageView mineBwechatImage = ViewBindings.findChildViewById(rootView, id);
      if (mineBwechatImage == null) {
        break missingId;
      }

      id = R.ViewIds.mine_bwechat_text;
      TextView mineBwechatText = ViewBindings.findChildViewById(rootView, id);
      if (mineBwechatText == null) {
        break missingId;
      }

      id = R.ViewIds.mine_cloud_arrow;
      ImageView mineCloudArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineCloudArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mine_cloud_container;
      JBUIAlphaLinearLayout mineCloudContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineCloudContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_cloud_extra;
      TextView mineCloudExtra = ViewBindings.findChildViewById(rootView, id);
      if (mineCloudExtra == null) {
        break missingId;
      }

      id = R.ViewIds.mine_cloud_image;
      ImageView mineCloudImage = ViewBindings.findChildViewById(rootView, id);
      if (mineCloudImage == null) {
        break missingId;
      }

      id = R.ViewIds.mine_cloud_text;
      TextView mineCloudText = ViewBindings.findChildViewById(rootView, id);
      if (mineCloudText == null) {
        break missingId;
      }

      id = R.ViewIds.mine_csnwt_container;
      JBUIAlphaLinearLayout mineCsnwtContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineCsnwtContainer == null) {
        break missingId;
      }

      // The switch is looked up separately from its container, so each needs its own id in the
      // layout, and either one missing ends the search here.
      id = R.ViewIds.mine_csnwt_switch_button;
      SwitchButton mineCsnwtSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (mineCsnwtSwitchButton == null) {
        break missingId;
      }

      id = R.ViewIds.mine_feedback_container;
      JBUIAlphaLinearLayout mineFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineFeedbackContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_invoice_arrow;
      ImageView mineInvoiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineInvoiceArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mine_invoice_container;
      JBUIAlphaLinearLayout mineInvoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineInvoiceContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_invoice_extra;
      TextView mineInvoiceExtra = ViewBindings.findChildViewById(rootView, id);
      if (mineInvoiceExtra == null) {
        break missingId;
      }

      id = R.ViewIds.mine_invoice_image;
      ImageView mineInvoiceImage = ViewBindings.findChildViewById(rootView, id);
      if (mineInvoiceImage == null) {
        break missingId;
      }

      id = R.ViewIds.mine_invoice_text;
      TextView mineInvoiceText = ViewBindings.findChildViewById(rootView, id);
      if (mineInvoiceText == null) {
        break missingId;
      }

      id = R.ViewIds.mine_order_arrow;
      ImageView mineOrderArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mine_order_container;
      JBUIAlphaLinearLayout mineOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_order_extra;
      TextView mineOrderExtra = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderExtra == null) {
        break missingId;
      }

      id = R.ViewIds.mine_order_image;
      ImageView mineOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderImage == null) {
        break missingId;
      }

      id = R.ViewIds.mine_order_text;
      TextView mineOrderText = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderText == null) {
        break missingId;
      }

      id = R.ViewIds.mine_phone_arrow;
      ImageView minePhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (minePhoneArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mine_phone_container;
      JBUIAlphaLinearLayout minePhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (minePhoneContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_phone_extra;
      TextView minePhoneExtra = ViewBindings.findChildViewById(rootView, id);
      if (minePhoneExtra == null) {
        break missingId;
      }

      id = R.ViewIds.mine_phone_image;
      ImageView minePhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (minePhoneImage == null) {
        break missingId;
      }

      id = R.ViewIds.mine_phone_text;
      TextView minePhoneText = ViewBindings.findChildViewById(rootView, id);
      if (minePhoneText == null) {
        break missingId;
      }

      id = R.ViewIds.mine_problem_container;
      JBUIAlphaLinearLayout mineProblemContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineProblemContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_red_packet_arrow;
      ImageView mineRedPacketArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineRedPacketArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mine_red_packet_container;
      JBUIAlphaLinearLayout mineRedPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineRedPacketContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_red_packet_extra;
      TextView mineRedPacketExtra = ViewBindings.findChildViewById(rootView, id);
      if (mineRedPacketExtra == null) {
        break missingId;
      }

      id = R.ViewIds.mine_red_packet_image;
      ImageView mineRedPacketImage = ViewBindings.findChildViewById(rootView, id);
      if (mineRedPacketImage == null) {
        break missingId;
      }

      id = R.ViewIds.mine_red_packet_text;
      TextView mineRedPacketText = ViewBindings.findChildViewById(rootView, id);
      if (mineRedPacketText == null) {
        break missingId;
      }

      // Like mine_backdoor_view, this lookup accepts any view type carrying the id.
      id = R.ViewIds.mine_status_holder;
      View mineStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (mineStatusHolder == null) {
        break missingId;
      }

      id = R.ViewIds.mine_upgrade_container;
      JBUIAlphaLinearLayout mineUpgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineUpgradeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mine_user_avatar_view;
      ImageView mineUserAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserAvatarView == null) {
        break missingId;
      }

      // A view with this id that is not a ConstraintLayout fails with ClassCastException at this
      // assignment rather than with the missing-id message.
      id = R.ViewIds.mine_user_container_view;
      ConstraintLayout mineUserContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserContainerView == null) {
        break missingId;
      }

      // The inferred type here is JBUIRoundTextView, so the id must sit on that view class or on a
      // subclass of it.
      id = R.ViewIds.mine_user_forever_vip_view;
      JBUIRoundTextView mineUserForeverVipView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserForeverVipView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_user_id_view;
      TextView mineUserIdView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserIdView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_user_name_view;
      TextView mineUserNameView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserNameView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_user_vip_end_date_view;
      TextView mineUserVipEndDateView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserVipEndDateView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_user_vip_tag;
      ImageView mineUserVipTag = ViewBindings.findChildViewById(rootView, id);
      if (mineUserVipTag == null) {
        break missingId;
      }

      id = R.ViewIds.mine_version_view;
      TextView mineVersionView = ViewBindings.findChildViewById(rootView, id);
      if (mineVersionView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_vip_charge_view;
      ImageView mineVipChargeView = ViewBindings.findChildViewById(rootView, id);
      if (mineVipChargeView == null) {
        break missingId;
      }

      id = R.ViewIds.mine_wechat_container;
      JBUIAlphaLinearLayout mineWechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineWechatContainer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every required view was found and
      // is non-null.
      id = R.ViewIds.mine_wechat_desc;
      TextView mineWechatDesc = ViewBindings.findChildViewById(rootView, id);
      if (mineWechatDesc == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; a different root type throws
      // ClassCastException, but only after every child lookup has succeeded. Argument order must
      // match the constructor parameters one for one.
      return new ExamFragmentHomeMineBinding((LinearLayout) rootView, mineAboutusContainer,
          mineBackdoorView, mineBwechatArrow, mineBwechatContainer, mineBwechatExtra,
          mineBwechatImage, mineBwechatText, mineCloudArrow, mineCloudContainer, mineCloudExtra,
          mineCloudImage, mineCloudText, mineCsnwtContainer, mineCsnwtSwitchButton,
          mineFeedbackContainer, mineInvoiceArrow, mineInvoiceContainer, mineInvoiceExtra,
          mineInvoiceImage, mineInvoiceText, mineOrderArrow, mineOrderContainer, mineOrderExtra,
          mineOrderImage, mineOrderText, minePhoneArrow, minePhoneContainer, minePhoneExtra,
          minePhoneImage, minePhoneText, mineProblemContainer, mineRedPacketArrow,
          mineRedPacketContainer, mineRedPacketExtra, mineRedPacketImage, mineRedPacketText,
          mineStatusHolder, mineUpgradeContainer, mineUserAvatarView, mineUserContainerView,
          mineUserForeverVipView, mineUserIdView, mineUserNameView, mineUserVipEndDateView,
          mineUserVipTag, mineVersionView, mineVipChargeView, mineWechatContainer, mineWechatDesc);
    }
    // Reached only by a break, so id names the first missing view; getResourceName turns it into a
    // readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than a checked exception, so callers that don't catch
    // it crash when the layout lacks a required view. The message starts with "Missing required
    // view with ID: " followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
