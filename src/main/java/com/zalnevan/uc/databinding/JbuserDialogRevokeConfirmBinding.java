/*
 * View binding for the revoke-confirmation dialog. inflate() inflates
 * R.layout.jbuser_dialog_revoke_confirm and adds it to the parent only when asked, then calls
 * bind(). bind() looks up five child views by id and wraps them, with the LinearLayout root, in
 * one instance. If any id is absent it throws a NullPointerException naming the first missing one,
 * so every non-null field is guaranteed once construction succeeds. getRoot() returns that root
 * for use as the dialog's content view.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

public final class JbuserDialogRevokeConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView phoneTipText;

  @NonNull
  public final TextView smsCodeButton;

  @NonNull
  public final EditText smsCodeInput;

  public JbuserDialogRevokeConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton,
      @NonNull TextView confirmButton,
      @NonNull TextView phoneTipText,
      @NonNull TextView smsCodeButton,
      @NonNull EditText smsCodeInput) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.phoneTipText = phoneTipText;
    this.smsCodeButton = smsCodeButton;
    this.smsCodeInput = smsCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserDialogRevokeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserDialogRevokeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never adds the view itself; a non-null
    // parent still supplies layout params, and attaching happens once below.
    View root = inflater.inflate(R.layout.jbuser_dialog_revoke_confirm, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must give a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserDialogRevokeConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id pointing at
    // the first view not found and skips the constructor.
    missingId: {
      id = R.id.jbuser_revoke_confirm_cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_confirm_confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_confirm_phone_tip_text;
      TextView phoneTipText = ViewBindings.findChildViewById(rootView, id);
      if (phoneTipText == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_confirm_sms_code_button;
      TextView smsCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeButton == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_confirm_sms_code_input;
      EditText smsCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new JbuserDialogRevokeConfirmBinding((LinearLayout) rootView, cancelButton, confirmButton, phoneTipText, smsCodeButton, smsCodeInput);
    }
    // getResourceName turns the numeric id into a readable name, e.g. a missing cancel button
    // reports something ending in id/jbuser_revoke_confirm_cancel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
