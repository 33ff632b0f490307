/*
 * Binds the login screen layout to eleven typed view references held beside its LinearLayout root.
 * inflate turns the layout resource into a view tree and passes the root to bind. bind resolves
 * each required descendant in a fixed order and either builds the holder or throws on the first id
 * it cannot find. Because every lookup must succeed, a returned instance never has a null field. A
 * layout edit that drops or renames one of these ids fails at bind time rather than at first use.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

/**
 * Field names omit the jbuser_login_ prefix of the ids they come from, so accountEdit maps to
 * jbuser_login_account_edit and loginButton to jbuser_login_login_button; when editing the layout,
 * search by id, not by field name.
 */
public final class JbuserActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final ImageView backViewer;

  @NonNull
  public final View jbuserLoginStatusViewHolder;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final CheckBox protocolCheck;

  /**
   * Bound as a LinearLayout, separate from protocolCheck; if the layout changes this id to a type
   * not assignable to LinearLayout, bind throws a ClassCastException at this lookup.
   */
  @NonNull
  public final LinearLayout protocolSwitch;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final TextView quickLoginButton;

  @NonNull
  public final TextView smsCodeButton;

  @NonNull
  public final EditText smsCodeEdit;

  @NonNull
  public final ImageView wechatLogin;

  /**
   * Parameters follow alphabetical field order, and bind passes them by position. Four of them
   * (loginButton, protocolText, quickLoginButton, smsCodeButton) are TextView, so swapped
   * arguments still compile. No argument is checked here.
   */
  public JbuserActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountEdit,
      @NonNull ImageView backViewer,
      @NonNull View jbuserLoginStatusViewHolder,
      @NonNull TextView loginButton,
      @NonNull CheckBox protocolCheck,
      @NonNull LinearLayout protocolSwitch,
      @NonNull TextView protocolText,
      @NonNull TextView quickLoginButton,
      @NonNull TextView smsCodeButton,
      @NonNull EditText smsCodeEdit,
      @NonNull ImageView wechatLogin) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.backViewer = backViewer;
    this.jbuserLoginStatusViewHolder = jbuserLoginStatusViewHolder;
    this.loginButton = loginButton;
    this.protocolCheck = protocolCheck;
    this.protocolSwitch = protocolSwitch;
    this.protocolText = protocolText;
    this.quickLoginButton = quickLoginButton;
    this.smsCodeButton = smsCodeButton;
    this.smsCodeEdit = smsCodeEdit;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot is false, so the inflater returns the
    // layout's root itself instead of parent, which is what bind needs.
    View root = inflater.inflate(R.layout.jbuser_activity_login, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookups run in the same order as the constructor's parameters. The first null ends the
    // block, so with both account_edit and back_viewer missing, only account_edit is reported.
    missingId: {
      id = R.id.jbuser_login_account_edit;
      EditText accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.jbuser_login_back_viewer;
      ImageView backViewer = ViewBindings.findChildViewById(rootView, id);
      if (backViewer == null) {
        break missingId;
      }

      id = R.id.jbuser_login_status_view_holder;
      View jbuserLoginStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (jbuserLoginStatusViewHolder == null) {
        break missingId;
      }

      id = R.id.jbuser_login_login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.jbuser_login_protocol_check;
      CheckBox protocolCheck = ViewBindings.findChildViewById(rootView, id);
      if (protocolCheck == null) {
        break missingId;
      }

      id = R.id.jbuser_login_protocol_switch;
      LinearLayout protocolSwitch = ViewBindings.findChildViewById(rootView, id);
      if (protocolSwitch == null) {
        break missingId;
      }

      id = R.id.jbuser_login_protocol_text;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.jbuser_login_quick_login_button;
      TextView quickLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginButton == null) {
        break missingId;
      }

      id = R.id.jbuser_login_sms_code_button;
      TextView smsCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeButton == null) {
        break missingId;
      }

      id = R.id.jbuser_login_sms_code_edit;
      EditText smsCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEdit == null) {
        break missingId;
      }

      id = R.id.jbuser_login_wechat_login;
      ImageView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      return new JbuserActivityLoginBinding((LinearLayout) rootView, accountEdit, backViewer, jbuserLoginStatusViewHolder, loginButton, protocolCheck, protocolSwitch, protocolText, quickLoginButton, smsCodeButton, smsCodeEdit, wechatLogin);
    }
    // id is the last value assigned before the break, and getResourceName turns it into a
    // package:id/name string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
