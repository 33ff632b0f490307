/*
 * Binds the views of R.layout.permission_item_permtip_view: inflate builds the tree and passes it
 * to bind, which finds the description and title text views by ID and wraps them with the
 * LinearLayout root. A missing view makes bind throw a NullPointerException naming its ID, with
 * the description checked first, so no binding is built with null fields.
 */
package com.zalnevan.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.permission.R;

public final class PermissionItemPermtipViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  public PermissionItemPermtipViewBinding(@NonNull LinearLayout root, @NonNull TextView descView,
      @NonNull TextView titleView) {
    this.root = root;
    this.descView = descView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionItemPermtipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionItemPermtipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, and the view is added by hand only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_item_permtip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionItemPermtipViewBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only the description ID is reported, since it is checked first.
    missingId: {
      id = R.id.permission_item_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.permission_item_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new PermissionItemPermtipViewBinding((LinearLayout) rootView, descView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
