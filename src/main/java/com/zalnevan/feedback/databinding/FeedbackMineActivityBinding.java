/*
 * Binds the mine feedback screen: a title row, a status holder, a recycler view, and three state
 * panels for empty data, no network and loading, each wrapped in its own child binding. inflate
 * builds the layout and passes its root to bind. bind resolves views in a fixed order, binding
 * each panel as soon as its view is found, and returns only when all seven views are present. A
 * missing top-level view throws with its resource name, while an exception inside a child
 * binding's bind propagates from that call. The root must be a LinearLayout.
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

public final class FeedbackMineActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Child binding for the empty-data panel; its inner views are reached through this object rather
   * than by searching the root again.
   */
  @NonNull
  public final FeedbackViewDataEmptyBinding dataEmpty;

  @NonNull
  public final FeedbackViewNoNetworkBinding noNetwork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusHolder;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FeedbackViewLoadingBinding viewLoading;

  public FeedbackMineActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FeedbackViewDataEmptyBinding dataEmpty,
      @NonNull FeedbackViewNoNetworkBinding noNetwork, @NonNull RecyclerView recyclerView,
      @NonNull View statusHolder, @NonNull ImageView titleBack, @NonNull TextView titleView,
      @NonNull FeedbackViewLoadingBinding viewLoading) {
    this.rootView = rootView;
    this.dataEmpty = dataEmpty;
    this.noNetwork = noNetwork;
    this.recyclerView = recyclerView;
    this.statusHolder = statusHolder;
    this.titleBack = titleBack;
    this.titleView = titleView;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackMineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackMineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at this layout's own view, which bind needs.
    // A true attachToParent then adds it to parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.feedback_mine_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackMineActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Because each step assigns id first, a break leaves id on the view that was not found, and
    // the message below names exactly that one.
    missingId: {
      id = R.id.feedback_mine_data_empty;
      View dataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataEmpty == null) {
        break missingId;
      }
      // The child bind runs before the remaining lookups, so an exception from inside the
      // empty-data panel surfaces even if later top-level views are also missing.
      FeedbackViewDataEmptyBinding binding_dataEmpty = FeedbackViewDataEmptyBinding.bind(dataEmpty);

      id = R.id.feedback_mine_no_network;
      View noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }
      FeedbackViewNoNetworkBinding binding_noNetwork = FeedbackViewNoNetworkBinding.bind(noNetwork);

      id = R.id.feedback_mine_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.feedback_mine_status_holder;
      View statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.feedback_mine_title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.feedback_mine_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.feedback_mine_view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      FeedbackViewLoadingBinding binding_viewLoading = FeedbackViewLoadingBinding.bind(viewLoading);

      // The cast assumes a LinearLayout root; any other root type ends in ClassCastException, not
      // the missing-view message.
      return new FeedbackMineActivityBinding((LinearLayout) rootView, binding_dataEmpty,
          binding_noNetwork, recyclerView, statusHolder, titleBack, titleView, binding_viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
