/*
 * Binds the modify-name dialog layout to its cancel and confirm TextViews and a single EditText
 * under a LinearLayout root. inflate builds the tree and hands the root to bind, which verifies
 * the three ids in order and throws, naming the first absent one. A returned holder therefore has
 * every field set, and its final fields never change.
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

public final class JbuserDialogModifyNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView jbuserModifyNameCancel;

  @NonNull
  public final TextView jbuserModifyNameConfirm;

  @NonNull
  public final EditText jbuserModifyNameEdit;

  /**
   * Cancel and confirm are both TextView, so swapping them still compiles; bind passes cancel
   * first, matching this order.
   */
  public JbuserDialogModifyNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jbuserModifyNameCancel,
      @NonNull TextView jbuserModifyNameConfirm,
      @NonNull EditText jbuserModifyNameEdit) {
    this.rootView = rootView;
    this.jbuserModifyNameCancel = jbuserModifyNameCancel;
    this.jbuserModifyNameConfirm = jbuserModifyNameConfirm;
    this.jbuserModifyNameEdit = jbuserModifyNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserDialogModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserDialogModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; because attachToRoot is false, the returned
    // view is the layout root.
    View root = inflater.inflate(R.layout.jbuser_dialog_modify_name, parent, false);
    // A null parent here makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserDialogModifyNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The lookups stop at the first null, so a layout missing both confirm and edit reports only
    // confirm.
    missingId: {
      id = R.id.jbuser_modify_name_cancel;
      TextView jbuserModifyNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (jbuserModifyNameCancel == null) {
        break missingId;
      }

      id = R.id.jbuser_modify_name_confirm;
      TextView jbuserModifyNameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (jbuserModifyNameConfirm == null) {
        break missingId;
      }

      id = R.id.jbuser_modify_name_edit;
      EditText jbuserModifyNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (jbuserModifyNameEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a LinearLayout.
      return new JbuserDialogModifyNameBinding((LinearLayout) rootView, jbuserModifyNameCancel, jbuserModifyNameConfirm, jbuserModifyNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
