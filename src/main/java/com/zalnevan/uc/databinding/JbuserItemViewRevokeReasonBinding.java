/*
 * View binding for one revoke-reason list item. inflate() inflates
 * R.layout.jbuser_item_view_revoke_reason, optionally adds it to the parent, and passes it to
 * bind(). bind() locates the check image and the reason text by id, then wraps them with the
 * LinearLayout root. A missing view raises a NullPointerException naming its id.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

public final class JbuserItemViewRevokeReasonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView jbuserRevokeReasonCheckView;

  @NonNull
  public final TextView jbuserRevokeReasonTextView;

  public JbuserItemViewRevokeReasonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView jbuserRevokeReasonCheckView,
      @NonNull TextView jbuserRevokeReasonTextView) {
    this.rootView = rootView;
    this.jbuserRevokeReasonCheckView = jbuserRevokeReasonCheckView;
    this.jbuserRevokeReasonTextView = jbuserRevokeReasonTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserItemViewRevokeReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserItemViewRevokeReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout params; adding
    // the view is left to the branch below.
    View root = inflater.inflate(R.layout.jbuser_item_view_revoke_reason, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserItemViewRevokeReasonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view; e.g. if the text
    // view is absent, id is R.id.jbuser_revoke_reason_text_view.
    missingId: {
      id = R.id.jbuser_revoke_reason_check_view;
      ImageView jbuserRevokeReasonCheckView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserRevokeReasonCheckView == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_reason_text_view;
      TextView jbuserRevokeReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserRevokeReasonTextView == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; another root type throws ClassCastException.
      return new JbuserItemViewRevokeReasonBinding((LinearLayout) rootView, jbuserRevokeReasonCheckView, jbuserRevokeReasonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
