/*
 * Binds the change-phone screen layout to typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind, which looks up six required descendants by id
 * and stores them with the root in a holder whose fields are final. Callers that already have an
 * inflated tree can call bind directly. Any absent id stops construction with an exception naming
 * that id, so a returned instance always has every field filled. The root itself must be a
 * LinearLayout, because bind casts it without checking.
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

public final class JbuserActivityChangePhoneBinding implements ViewBinding {
  /**
   * The same view that was passed to bind; it is not looked up by id, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView jbuserChangePhoneBack;

  @NonNull
  public final TextView jbuserChangePhoneGetSmsCode;

  @NonNull
  public final EditText jbuserChangePhoneInputPhone;

  @NonNull
  public final EditText jbuserChangePhoneInputSmsCode;

  @NonNull
  public final View jbuserChangePhoneStatusViewHolder;

  @NonNull
  public final TextView jbuserChangePhoneSubmit;

  /**
   * Stores the references as given, with no null or hierarchy checks; bind is the path that
   * verifies every view exists before calling this.
   */
  public JbuserActivityChangePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView jbuserChangePhoneBack,
      @NonNull TextView jbuserChangePhoneGetSmsCode,
      @NonNull EditText jbuserChangePhoneInputPhone,
      @NonNull EditText jbuserChangePhoneInputSmsCode,
      @NonNull View jbuserChangePhoneStatusViewHolder,
      @NonNull TextView jbuserChangePhoneSubmit) {
    this.rootView = rootView;
    this.jbuserChangePhoneBack = jbuserChangePhoneBack;
    this.jbuserChangePhoneGetSmsCode = jbuserChangePhoneGetSmsCode;
    this.jbuserChangePhoneInputPhone = jbuserChangePhoneInputPhone;
    this.jbuserChangePhoneInputSmsCode = jbuserChangePhoneInputSmsCode;
    this.jbuserChangePhoneStatusViewHolder = jbuserChangePhoneStatusViewHolder;
    this.jbuserChangePhoneSubmit = jbuserChangePhoneSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated tree stays detached, and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root; attaching happens separately
    // below, because inflating with attachToRoot true would return parent instead of the root that
    // bind needs.
    View root = inflater.inflate(R.layout.jbuser_activity_change_phone, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserActivityChangePhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each lookup below breaks out of this block on the first null and skips the rest; only a full
    // set of six reaches the return.
    missingId: {
      id = R.id.jbuser_change_phone_back;
      ImageView jbuserChangePhoneBack = ViewBindings.findChildViewById(rootView, id);
      if (jbuserChangePhoneBack == null) {
        break missingId;
      }

      id = R.id.jbuser_change_phone_get_sms_code;
      TextView jbuserChangePhoneGetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (jbuserChangePhoneGetSmsCode == null) {
        break missingId;
      }

      id = R.id.jbuser_change_phone_input_phone;
      EditText jbuserChangePhoneInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (jbuserChangePhoneInputPhone == null) {
        break missingId;
      }

      id = R.id.jbuser_change_phone_input_sms_code;
      EditText jbuserChangePhoneInputSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (jbuserChangePhoneInputSmsCode == null) {
        break missingId;
      }

      id = R.id.jbuser_change_phone_status_view_holder;
      View jbuserChangePhoneStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (jbuserChangePhoneStatusViewHolder == null) {
        break missingId;
      }

      id = R.id.jbuser_change_phone_submit;
      TextView jbuserChangePhoneSubmit = ViewBindings.findChildViewById(rootView, id);
      if (jbuserChangePhoneSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
      return new JbuserActivityChangePhoneBinding((LinearLayout) rootView, jbuserChangePhoneBack, jbuserChangePhoneGetSmsCode, jbuserChangePhoneInputPhone, jbuserChangePhoneInputSmsCode, jbuserChangePhoneStatusViewHolder, jbuserChangePhoneSubmit);
    }
    // Reached only by a break, with id still holding the failing lookup; a missing back image
    // gives a name of the form package:id/jbuser_change_phone_back in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
