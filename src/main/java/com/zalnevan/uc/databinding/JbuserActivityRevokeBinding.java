/*
 * Binds the revoke screen layout, resolving a back image, a RecyclerView, a plain status View and
 * a submit TextView beneath a LinearLayout root. inflate creates the tree and passes its root to
 * bind. bind checks the four ids in turn and throws on the first absent one, so a returned holder
 * has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

public final class JbuserActivityRevokeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView jbuserRevokeBackView;

  /**
   * Only the widget is bound here; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView jbuserRevokeRecyclerView;

  @NonNull
  public final View jbuserRevokeStatusViewHolder;

  @NonNull
  public final TextView jbuserRevokeSubmitView;

  public JbuserActivityRevokeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView jbuserRevokeBackView,
      @NonNull RecyclerView jbuserRevokeRecyclerView,
      @NonNull View jbuserRevokeStatusViewHolder,
      @NonNull TextView jbuserRevokeSubmitView) {
    this.rootView = rootView;
    this.jbuserRevokeBackView = jbuserRevokeBackView;
    this.jbuserRevokeRecyclerView = jbuserRevokeRecyclerView;
    this.jbuserRevokeStatusViewHolder = jbuserRevokeStatusViewHolder;
    this.jbuserRevokeSubmitView = jbuserRevokeSubmitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserActivityRevokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserActivityRevokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params while still returning the
    // root that bind expects.
    View root = inflater.inflate(R.layout.jbuser_activity_revoke, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserActivityRevokeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Four lookups run in order; a break at any of them skips the rest and lands on the throw
    // below.
    missingId: {
      id = R.id.jbuser_revoke_back_view;
      ImageView jbuserRevokeBackView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserRevokeBackView == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_recycler_view;
      // If the view under this id is not a RecyclerView, this lookup fails with ClassCastException
      // rather than returning null.
      RecyclerView jbuserRevokeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserRevokeRecyclerView == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_status_view_holder;
      View jbuserRevokeStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (jbuserRevokeStatusViewHolder == null) {
        break missingId;
      }

      id = R.id.jbuser_revoke_submit_view;
      TextView jbuserRevokeSubmitView = ViewBindings.findChildViewById(rootView, id);
      if (jbuserRevokeSubmitView == null) {
        break missingId;
      }

      return new JbuserActivityRevokeBinding((LinearLayout) rootView, jbuserRevokeBackView, jbuserRevokeRecyclerView, jbuserRevokeStatusViewHolder, jbuserRevokeSubmitView);
    }
    // id names the lookup that broke out, for example jbuser_revoke_submit_view when only the
    // submit view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
