/*
 * Binds the views of R.layout.permission_dialog_permission: inflate creates the tree and calls
 * bind, which looks up six child views by ID in a fixed order and wraps them with the
 * ConstraintLayout root. The first missing view stops the lookup and throws a NullPointerException
 * naming that view, so a returned binding has every field non-null. The cancel and confirm views
 * are typed JBUIRoundTextView, so the layout must use that type for those IDs.
 */
package com.zalnevan.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.permission.R;

public final class PermissionDialogPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final View holderView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView topImageView;

  public PermissionDialogPermissionBinding(@NonNull ConstraintLayout root,
      @NonNull JBUIRoundTextView cancelView, @NonNull JBUIRoundTextView confirmView,
      @NonNull TextView contentView, @NonNull View holderView, @NonNull TextView titleView,
      @NonNull ImageView topImageView) {
    this.root = root;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.contentView = contentView;
    this.holderView = holderView;
    this.titleView = titleView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards only when asked; attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.permission_dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogPermissionBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so when a lookup fails the message below names
    // that one view.
    int id;
    missingId: {
      // Checks run in the order cancel, confirm, content, holder, title, top image; if several are
      // missing, only the first in this order is reported.
      id = R.id.jb_permission_cancel_view;
      JBUIRoundTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.jb_permission_confirm_view;
      JBUIRoundTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.jb_permission_content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.jb_permission_holder_view;
      View holderView = ViewBindings.findChildViewById(rootView, id);
      if (holderView == null) {
        break missingId;
      }

      id = R.id.jb_permission_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.jb_permission_top_image_view;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type raises ClassCastException.
      return new PermissionDialogPermissionBinding((ConstraintLayout) rootView, cancelView,
          confirmView, contentView, holderView, titleView, topImageView);
    }
    // getResourceName turns the numeric ID into its resource name for the message, e.g. a name
    // ending in id/jb_permission_title_view when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
