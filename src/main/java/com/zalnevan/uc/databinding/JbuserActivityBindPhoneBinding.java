/*
 * Holds typed references to the root LinearLayout and nine child views of the
 * jbuser_activity_bind_phone layout. inflate builds the tree without attaching it and hands the
 * root to bind. bind resolves every child by id in a fixed order and returns a binding only when
 * all nine exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every field is final and non-null once constructed through bind, because bind never passes a
 * view it failed to find.
 */
public final class JbuserActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView jbuserBindPhoneBackButton;

  @NonNull
  public final TextView jbuserBindPhoneConfirmButton;

  @NonNull
  public final LinearLayout jbuserBindPhoneCurrentContainer;

  @NonNull
  public final TextView jbuserBindPhoneCurrentNumberView;

  @NonNull
  public final TextView jbuserBindPhoneGetSmsCodeButton;

  @NonNull
  public final LinearLayout jbuserBindPhoneInputContainer;

  @NonNull
  public final EditText jbuserBindPhoneNumberInput;

  @NonNull
  public final EditText jbuserBindPhoneSmsCodeInput;

  /**
   * Declared as a plain View, so the layout may place any view type under this id.
   */
  @NonNull
  public final View jbuserBindPhoneStatusViewHolder;

  /**
   * The constructor performs no checks. bind is what guarantees that each argument was found.
   */
  public JbuserActivityBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView jbuserBindPhoneBackButton,
      @NonNull TextView jbuserBindPhoneConfirmButton,
      @NonNull LinearLayout jbuserBindPhoneCurrentContainer,
      @NonNull TextView jbuserBindPhoneCurrentNumberView,
      @NonNull TextView jbuserBindPhoneGetSmsCodeButton,
      @NonNull LinearLayout jbuserBindPhoneInputContainer,
      @NonNull EditText jbuserBindPhoneNumberInput,
      @NonNull EditText jbuserBindPhoneSmsCodeInput,
      @NonNull View jbuserBindPhoneStatusViewHolder) {
    this.rootView = rootView;
    this.jbuserBindPhoneBackButton = jbuserBindPhoneBackButton;
    this.jbuserBindPhoneConfirmButton = jbuserBindPhoneConfirmButton;
    this.jbuserBindPhoneCurrentContainer = jbuserBindPhoneCurrentContainer;
    this.jbuserBindPhoneCurrentNumberView = jbuserBindPhoneCurrentNumberView;
    this.jbuserBindPhoneGetSmsCodeButton = jbuserBindPhoneGetSmsCodeButton;
    this.jbuserBindPhoneInputContainer = jbuserBindPhoneInputContainer;
    this.jbuserBindPhoneNumberInput = jbuserBindPhoneNumberInput;
    this.jbuserBindPhoneSmsCodeInput = jbuserBindPhoneSmsCodeInput;
    this.jbuserBindPhoneStatusViewHolder = jbuserBindPhoneStatusViewHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only guides the root's LayoutParams. Attaching is done by the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.jbuser_activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserActivityBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out immediately, so the views after it are not searched and only the
    // first missing id is ever reported.
    missingId: {
      id = R.id.jbuser_bind_phone_back_button;
      ImageView jbuserBindPhoneBackButton = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneBackButton == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_confirm_button;
      TextView jbuserBindPhoneConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneConfirmButton == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_current_container;
      // findChildViewById is generic, so if the view under this id is not a LinearLayout the
      // assignment throws ClassCastException rather than breaking out.
      LinearLayout jbuserBindPhoneCurrentContainer = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneCurrentContainer == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_current_number_view;
      TextView jbuserBindPhoneCurrentNumberView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneCurrentNumberView == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_get_sms_code_button;
      TextView jbuserBindPhoneGetSmsCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneGetSmsCodeButton == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_input_container;
      LinearLayout jbuserBindPhoneInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneInputContainer == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_number_input;
      EditText jbuserBindPhoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneNumberInput == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_sms_code_input;
      EditText jbuserBindPhoneSmsCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneSmsCodeInput == null) {
        break missingId;
      }

      id = R.id.jbuser_bind_phone_status_view_holder;
      View jbuserBindPhoneStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (jbuserBindPhoneStatusViewHolder == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind accepts only a view of that type, even when
      // all nine children were found.
      return new JbuserActivityBindPhoneBinding((LinearLayout) rootView, jbuserBindPhoneBackButton, jbuserBindPhoneConfirmButton, jbuserBindPhoneCurrentContainer, jbuserBindPhoneCurrentNumberView, jbuserBindPhoneGetSmsCodeButton, jbuserBindPhoneInputContainer, jbuserBindPhoneNumberInput, jbuserBindPhoneSmsCodeInput, jbuserBindPhoneStatusViewHolder);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
