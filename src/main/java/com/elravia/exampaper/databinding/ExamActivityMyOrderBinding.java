/*
 * Binds the exam_activity_my_order layout, whose views include a RecyclerView, an empty-state view
 * and a loading view beneath a title bar. The inflate overloads build the view tree and pass it to
 * bind. bind finds the six children by ID, throws a NullPointerException naming the first one
 * absent, and otherwise hands them to the constructor. Two fields carry names that differ from
 * their layout IDs, so mapping a field to its ID needs the constructor's assignments.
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
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamActivityMyOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view with ID my_order_content_view; the field name and the ID differ.
   */
  @NonNull
  public final RecyclerView myOrderRecyclerView;

  @NonNull
  public final ExamUsualEmptyView myOrderEmptyView;

  @NonNull
  public final ExamUsualLoadingView myOrderLoadingView;

  @NonNull
  public final View myOrderStatusBar;

  /**
   * Holds the view with ID my_order_title_back.
   */
  @NonNull
  public final JBUIAlphaImageView myOrderBackView;

  @NonNull
  public final TextView myOrderTitleView;

  /**
   * The parameters follow the layout IDs while two fields do not: myOrderContentView is stored in
   * myOrderRecyclerView and myOrderTitleBack in myOrderBackView. All other parameters keep their
   * field names.
   */
  public ExamActivityMyOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView myOrderContentView, @NonNull ExamUsualEmptyView myOrderEmptyView,
      @NonNull ExamUsualLoadingView myOrderLoadingView, @NonNull View myOrderStatusBar,
      @NonNull JBUIAlphaImageView myOrderTitleBack, @NonNull TextView myOrderTitleView) {
    this.rootView = rootView;
    this.myOrderRecyclerView = myOrderContentView;
    this.myOrderEmptyView = myOrderEmptyView;
    this.myOrderLoadingView = myOrderLoadingView;
    this.myOrderStatusBar = myOrderStatusBar;
    this.myOrderBackView = myOrderTitleBack;
    this.myOrderTitleView = myOrderTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind always gets the layout root rather than the parent; the view is
    // attached afterwards only when asked.
    View root = inflater.inflate(R.layout.exam_activity_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityMyOrderBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it pointing at the first view that is
    // missing.
    int id;
    missingId: {
      id = R.ViewIds.my_order_content_view;
      RecyclerView myOrderContentView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderContentView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_empty_view;
      ExamUsualEmptyView myOrderEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_loading_view;
      ExamUsualLoadingView myOrderLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_status_bar;
      View myOrderStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (myOrderStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_title_back;
      JBUIAlphaImageView myOrderTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (myOrderTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_title_view;
      TextView myOrderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderTitleView == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the layout's root must be a LinearLayout or the
      // cast throws.
      return new ExamActivityMyOrderBinding((LinearLayout) rootView, myOrderContentView,
          myOrderEmptyView, myOrderLoadingView, myOrderStatusBar, myOrderTitleBack,
          myOrderTitleView);
    }
    // Names the missing view by its resource name in the exception, for example the
    // my_order_loading_view entry if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
