/*
 * View binding for the WeChat login dialog layout. inflate() builds
 * R.layout.jbuser_dialog_wechat_login without letting the inflater attach it, adds it to the
 * parent only when requested, and hands the root to bind(). bind() finds six child views in a
 * fixed order: check layout, checkbox, close, icon, protocol text and start button. It then stores
 * them with the LinearLayout root. The first one that cannot be found aborts binding with a
 * NullPointerException carrying its resource name, so callers never see a half-filled binding.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

public final class JbuserDialogWechatLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout jbusercenterDialogWechatLoginCheckLayout;

  @NonNull
  public final CheckBox jbusercenterDialogWechatLoginCheckbox;

  @NonNull
  public final ImageView jbusercenterDialogWechatLoginClose;

  @NonNull
  public final ImageView jbusercenterDialogWechatLoginIcon;

  @NonNull
  public final TextView jbusercenterDialogWechatLoginProtocol;

  @NonNull
  public final TextView jbusercenterDialogWechatLoginStart;

  public JbuserDialogWechatLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jbusercenterDialogWechatLoginCheckLayout,
      @NonNull CheckBox jbusercenterDialogWechatLoginCheckbox,
      @NonNull ImageView jbusercenterDialogWechatLoginClose,
      @NonNull ImageView jbusercenterDialogWechatLoginIcon,
      @NonNull TextView jbusercenterDialogWechatLoginProtocol,
      @NonNull TextView jbusercenterDialogWechatLoginStart) {
    this.rootView = rootView;
    this.jbusercenterDialogWechatLoginCheckLayout = jbusercenterDialogWechatLoginCheckLayout;
    this.jbusercenterDialogWechatLoginCheckbox = jbusercenterDialogWechatLoginCheckbox;
    this.jbusercenterDialogWechatLoginClose = jbusercenterDialogWechatLoginClose;
    this.jbusercenterDialogWechatLoginIcon = jbusercenterDialogWechatLoginIcon;
    this.jbusercenterDialogWechatLoginProtocol = jbusercenterDialogWechatLoginProtocol;
    this.jbusercenterDialogWechatLoginStart = jbusercenterDialogWechatLoginStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserDialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is detached, and its root layout params
    // are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserDialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still provides
    // layout params for the root.
    View root = inflater.inflate(R.layout.jbuser_dialog_wechat_login, parent, false);
    if (attachToParent) {
      // The parent parameter is nullable, but this branch dereferences it, so attachToParent true
      // requires a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserDialogWechatLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block jumps past the constructor with id still holding the view
    // that was missing, which the code below reports.
    missingId: {
      // Lookups run in declaration order, so if several views are missing only the first in this
      // sequence is named in the exception.
      id = R.id.jbusercenter_dialog_wechat_login_check_layout;
      LinearLayout jbusercenterDialogWechatLoginCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (jbusercenterDialogWechatLoginCheckLayout == null) {
        break missingId;
      }

      id = R.id.jbusercenter_dialog_wechat_login_checkbox;
      CheckBox jbusercenterDialogWechatLoginCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (jbusercenterDialogWechatLoginCheckbox == null) {
        break missingId;
      }

      id = R.id.jbusercenter_dialog_wechat_login_close;
      ImageView jbusercenterDialogWechatLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (jbusercenterDialogWechatLoginClose == null) {
        break missingId;
      }

      id = R.id.jbusercenter_dialog_wechat_login_icon;
      ImageView jbusercenterDialogWechatLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (jbusercenterDialogWechatLoginIcon == null) {
        break missingId;
      }

      id = R.id.jbusercenter_dialog_wechat_login_protocol;
      TextView jbusercenterDialogWechatLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (jbusercenterDialogWechatLoginProtocol == null) {
        break missingId;
      }

      id = R.id.jbusercenter_dialog_wechat_login_start;
      TextView jbusercenterDialogWechatLoginStart = ViewBindings.findChildViewById(rootView, id);
      if (jbusercenterDialogWechatLoginStart == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because the cast here throws ClassCastException for any
      // other root type.
      return new JbuserDialogWechatLoginBinding((LinearLayout) rootView, jbusercenterDialogWechatLoginCheckLayout, jbusercenterDialogWechatLoginCheckbox, jbusercenterDialogWechatLoginClose, jbusercenterDialogWechatLoginIcon, jbusercenterDialogWechatLoginProtocol, jbusercenterDialogWechatLoginStart);
    }
    // Reached only through a break; the numeric id is converted to its resource name, e.g. one
    // ending in id/jbusercenter_dialog_wechat_login_close when the close icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
