/*
 * Binds the modify-avatar dialog layout, exposing three TextViews (album, camera and cancel, named
 * by their ids) under a LinearLayout root. inflate builds the tree from the layout resource and
 * passes the root to bind. bind checks each id in turn and throws on the first one not found, so a
 * returned holder has all three set.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

public final class JbuserDialogModifyAvatarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView jbuserModifyAvatarAlbum;

  @NonNull
  public final TextView jbuserModifyAvatarCamera;

  @NonNull
  public final TextView jbuserModifyAvatarCancel;

  /**
   * All three view parameters share the TextView type, so an argument-order mistake still
   * compiles; bind passes album, camera and cancel in that order.
   */
  public JbuserDialogModifyAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jbuserModifyAvatarAlbum,
      @NonNull TextView jbuserModifyAvatarCamera,
      @NonNull TextView jbuserModifyAvatarCancel) {
    this.rootView = rootView;
    this.jbuserModifyAvatarAlbum = jbuserModifyAvatarAlbum;
    this.jbuserModifyAvatarCamera = jbuserModifyAvatarCamera;
    this.jbuserModifyAvatarCancel = jbuserModifyAvatarCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserDialogModifyAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserDialogModifyAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root that bind casts, even
    // when a parent is given.
    View root = inflater.inflate(R.layout.jbuser_dialog_modify_avatar, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserDialogModifyAvatarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Any null lookup breaks to the throw, skipping the remaining ids.
    missingId: {
      id = R.id.jbuser_modify_avatar_album;
      TextView jbuserModifyAvatarAlbum = ViewBindings.findChildViewById(rootView, id);
      if (jbuserModifyAvatarAlbum == null) {
        break missingId;
      }

      id = R.id.jbuser_modify_avatar_camera;
      TextView jbuserModifyAvatarCamera = ViewBindings.findChildViewById(rootView, id);
      if (jbuserModifyAvatarCamera == null) {
        break missingId;
      }

      id = R.id.jbuser_modify_avatar_cancel;
      TextView jbuserModifyAvatarCancel = ViewBindings.findChildViewById(rootView, id);
      if (jbuserModifyAvatarCancel == null) {
        break missingId;
      }

      return new JbuserDialogModifyAvatarBinding((LinearLayout) rootView, jbuserModifyAvatarAlbum, jbuserModifyAvatarCamera, jbuserModifyAvatarCancel);
    }
    // If only the camera entry were missing, id would be R.id.jbuser_modify_avatar_camera here,
    // and its full resource name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
