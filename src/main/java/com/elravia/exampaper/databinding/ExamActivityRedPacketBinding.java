/*
 * Binds the views of the exam_activity_red_packet layout: a status bar view, a title bar with back
 * button and title, a RecyclerView for the list and an empty view. inflate builds the tree and
 * delegates to bind. bind resolves five child IDs in order and throws, naming the first missing
 * one; otherwise it wraps them with the LinearLayout root.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;

public final class ExamActivityRedPacketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExamUsualEmptyView emptyView;

  /**
   * The list container. No adapter or layout manager is set in this class, so whoever uses the
   * binding must attach them before any rows appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the six references as given. Only bind checks that each view exists in the layout.
   */
  public ExamActivityRedPacketBinding(@NonNull LinearLayout rootView,
      @NonNull ExamUsualEmptyView redPacketEmptyView,
      @NonNull RecyclerView redPacketRecyclerView, @NonNull View redPacketStatusBar,
      @NonNull JBUIAlphaImageView redPacketTitleBack, @NonNull TextView redPacketTitleView) {
    this.rootView = rootView;
    this.emptyView = redPacketEmptyView;
    this.recyclerView = redPacketRecyclerView;
    this.statusBar = redPacketStatusBar;
    this.titleBack = redPacketTitleBack;
    this.titleView = redPacketTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params. The addView below attaches
    // the root when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_activity_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child below the root. A binding is produced only when all five are present.
   */
  @NonNull
  public static ExamActivityRedPacketBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The empty view is checked first, so a layout missing every ID reports
      // red_packet_empty_view.
      id = R.ViewIds.red_packet_empty_view;
      ExamUsualEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though every child was
      // found.
      return new ExamActivityRedPacketBinding((LinearLayout) rootView, emptyView, recyclerView,
          statusBar, titleBack, titleView);
    }
    // Turns the saved numeric ID into its resource name so the exception identifies which view
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
