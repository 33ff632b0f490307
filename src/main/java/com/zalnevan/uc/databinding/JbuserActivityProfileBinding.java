/*
 * Binds the profile screen layout, giving typed access to ten required views under a LinearLayout
 * root. The two inflate overloads build the tree from the layout resource and delegate to bind,
 * which is also the entry point for a tree that is already inflated. bind finds each view by id
 * beneath the root and either returns a fully populated holder or throws, naming the first id it
 * failed to find. Fields are final once built, and getRoot hands back the same root view that bind
 * received.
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

public final class JbuserActivityProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView jbuserProfileAvatarImage;

  /**
   * jbuserProfileAvatarLayout, jbuserProfileNicknameLayout and jbuserProfileUserIdLayout are bound
   * as LinearLayout, separate from the image or text fields that share their name stems; each must
   * keep that type in the layout or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout jbuserProfileAvatarLayout;

  @NonNull
  public final ImageView jbuserProfileBackView;

  @NonNull
  public final TextView jbuserProfileLogoutView;

  @NonNull
  public final LinearLayout jbuserProfileNicknameLayout;

  @NonNull
  public final TextView jbuserProfileNicknameText;

  @NonNull
  public final TextView jbuserProfileRevokeView;

  /**
   * Bound as a plain View, so any widget type under this id satisfies the lookup.
   */
  @NonNull
  public final View jbuserProfileStatusViewHolder;

  @NonNull
  public final LinearLayout jbuserProfileUserIdLayout;

  @NonNull
  public final TextView jbuserProfileUserIdText;

  /**
   * Four parameters are TextView and three are LinearLayout, so swapping two of the same type
   * compiles without error; bind passes them in the order declared here.
   */
  public JbuserActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView jbuserProfileAvatarImage,
      @NonNull LinearLayout jbuserProfileAvatarLayout,
      @NonNull ImageView jbuserProfileBackView,
      @NonNull TextView jbuserProfileLogoutView,
      @NonNull LinearLayout jbuserProfileNicknameLayout,
      @NonNull TextView jbuserProfileNicknameText,
      @NonNull TextView jbuserProfileRevokeView,
      @NonNull View jbuserProfileStatusViewHolder,
      @NonNull LinearLayout jbuserProfileUserIdLayout,
      @NonNull TextView jbuserProfileUserIdText) {
    this.rootView = rootView;
    this.jbuserProfileAvatarImage = jbuserProfileAvatarImage;
    this.jbuserProfileAvatarLayout = jbuserProfileAvatarLayout;
    this.jbuserProfileBackView = jbuserProfileBackView;
    this.jbuserProfileLogoutView = jbuserProfileLogoutView;
    this.jbuserProfileNicknameLayout = jbuserProfileNicknameLayout;
    this.jbuserProfileNicknameText = jbuserProfileNicknameText;
    this.jbuserProfileRevokeView = jbuserProfileRevokeView;
    this.jbuserProfileStatusViewHolder = jbuserProfileStatusViewHolder;
    this.jbuserProfileUserIdLayout = jbuserProfileUserIdLayout;
    this.jbuserProfileUserIdText = jbuserProfileUserIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the inflated root, not parent; parent, if
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.jbuser_activity_profile, parent, false);
    // attachToParent with a null parent throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserActivityProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookups follow alphabetical id order. The first null breaks out and skips the later checks,
    // so only one missing id is reported per failure, even when several are absent.
    missingId: {
      id = R.id.jbuser_profile_avatar_image;
      ImageView jbuserProfileAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileAvatarImage == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_avatar_layout;
      LinearLayout jbuserProfileAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileAvatarLayout == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_back_view;
      ImageView jbuserProfileBackView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileBackView == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_logout_view;
      TextView jbuserProfileLogoutView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileLogoutView == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_nickname_layout;
      LinearLayout jbuserProfileNicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileNicknameLayout == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_nickname_text;
      TextView jbuserProfileNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileNicknameText == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_revoke_view;
      TextView jbuserProfileRevokeView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileRevokeView == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_status_view_holder;
      View jbuserProfileStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileStatusViewHolder == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_user_id_layout;
      LinearLayout jbuserProfileUserIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileUserIdLayout == null) {
        break missingId;
      }

      id = R.id.jbuser_profile_user_id_text;
      TextView jbuserProfileUserIdText = ViewBindings.findChildViewById(rootView, id);
      if (jbuserProfileUserIdText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast fails with ClassCastException if the
      // layout's root element is not a LinearLayout.
      return new JbuserActivityProfileBinding((LinearLayout) rootView, jbuserProfileAvatarImage, jbuserProfileAvatarLayout, jbuserProfileBackView, jbuserProfileLogoutView, jbuserProfileNicknameLayout, jbuserProfileNicknameText, jbuserProfileRevokeView, jbuserProfileStatusViewHolder, jbuserProfileUserIdLayout, jbuserProfileUserIdText);
    }
    // For a missing nickname text, id equals R.id.jbuser_profile_nickname_text here, and the
    // message ends with its package:id/jbuser_profile_nickname_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
