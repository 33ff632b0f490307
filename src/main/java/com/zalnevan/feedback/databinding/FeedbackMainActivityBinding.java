/*
 * Binds the main feedback screen: a title row with back and title views, a mine view, a status
 * holder and the recycler view that carries the list. Either inflate builds the layout and passes
 * its root to bind. bind finds each child by id and either returns a fully populated binding or
 * throws, naming the first missing id. The root must be a LinearLayout because bind casts it.
 */
package com.zalnevan.feedback.databinding;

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

import com.zalnevan.feedback.R;

public final class FeedbackMainActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusHolder;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleView;

  public FeedbackMainActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView mineView,
      @NonNull RecyclerView recyclerView, @NonNull View statusHolder, @NonNull ImageView titleBack,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.mineView = mineView;
    this.recyclerView = recyclerView;
    this.statusHolder = statusHolder;
    this.titleBack = titleBack;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params; the caller is responsible for
    // adding it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always this layout's own view. Attaching happens
    // below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackMainActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The order of these lookups decides which id is reported when several are missing: the first
    // one found absent is the one named.
    missingId: {
      id = R.id.feedback_main_mine_view;
      TextView mineView = ViewBindings.findChildViewById(rootView, id);
      if (mineView == null) {
        break missingId;
      }

      id = R.id.feedback_main_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.feedback_main_status_holder;
      View statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.feedback_main_title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.feedback_main_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new FeedbackMainActivityBinding((LinearLayout) rootView, mineView, recyclerView,
          statusHolder, titleBack, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
