/*
 * Gives typed access to the views of the exam_activity_my_cloud layout: ten child views, including
 * an ExamCloudProgressView, plus the LinearLayout root. inflate builds the tree from the layout
 * and delegates to bind. bind looks up every child by ID in a fixed order, then either constructs
 * the binding or throws a NullPointerException naming the first missing ID. Nothing is cached or
 * shared between instances, and each bind call produces a fresh set of references into one view
 * tree.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.home.module.mine.widget.ExamCloudProgressView;

public final class ExamActivityMyCloudBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView myCloudDescribeView;

  @NonNull
  public final View myCloudDividerView;

  /**
   * A custom widget from the home module. The view found under this ID must be of this class, or
   * the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ExamCloudProgressView myCloudProgressView;

  @NonNull
  public final View myCloudStatusBar;

  @NonNull
  public final JBUIAlphaImageView myCloudTitleBack;

  @NonNull
  public final TextView myCloudTitleView;

  @NonNull
  public final TextView myCloudTotalSpaceTitle;

  @NonNull
  public final TextView myCloudTotalSpaceView;

  @NonNull
  public final TextView myCloudUsedSpaceTitle;

  @NonNull
  public final TextView myCloudUsedSpaceView;

  /**
   * Stores the references only; no lookup or validation happens here, so the non-null guarantee
   * comes from bind.
   */
  public ExamActivityMyCloudBinding(@NonNull LinearLayout rootView,
      @NonNull TextView myCloudDescribeView, @NonNull View myCloudDividerView,
      @NonNull ExamCloudProgressView myCloudProgressView, @NonNull View myCloudStatusBar,
      @NonNull JBUIAlphaImageView myCloudTitleBack, @NonNull TextView myCloudTitleView,
      @NonNull TextView myCloudTotalSpaceTitle, @NonNull TextView myCloudTotalSpaceView,
      @NonNull TextView myCloudUsedSpaceTitle, @NonNull TextView myCloudUsedSpaceView) {
    this.rootView = rootView;
    this.myCloudDescribeView = myCloudDescribeView;
    this.myCloudDividerView = myCloudDividerView;
    this.myCloudProgressView = myCloudProgressView;
    this.myCloudStatusBar = myCloudStatusBar;
    this.myCloudTitleBack = myCloudTitleBack;
    this.myCloudTitleView = myCloudTitleView;
    this.myCloudTotalSpaceTitle = myCloudTotalSpaceTitle;
    this.myCloudTotalSpaceView = myCloudTotalSpaceView;
    this.myCloudUsedSpaceTitle = myCloudUsedSpaceTitle;
    this.myCloudUsedSpaceView = myCloudUsedSpaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityMyCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityMyCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout root that bind expects;
    // attaching is done separately below when requested.
    View root = inflater.inflate(R.layout.exam_activity_my_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityMyCloudBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out of the labeled block it identifies
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.my_cloud_describe_view;
      TextView myCloudDescribeView = ViewBindings.findChildViewById(rootView, id);
      if (myCloudDescribeView == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_divider_view;
      View myCloudDividerView = ViewBindings.findChildViewById(rootView, id);
      if (myCloudDividerView == null) {
        break missingId;
      }

      // If the describe and divider views exist but my_cloud_progress_view does not, the break
      // fires here with id set to that ID. The status bar, title and space text views are then
      // never searched.
      id = R.ViewIds.my_cloud_progress_view;
      ExamCloudProgressView myCloudProgressView = ViewBindings.findChildViewById(rootView, id);
      if (myCloudProgressView == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_status_bar;
      View myCloudStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (myCloudStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_title_back;
      JBUIAlphaImageView myCloudTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (myCloudTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_title_view;
      TextView myCloudTitleView = ViewBindings.findChildViewById(rootView, id);
      if (myCloudTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_total_space_title;
      TextView myCloudTotalSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCloudTotalSpaceTitle == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_total_space_view;
      TextView myCloudTotalSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (myCloudTotalSpaceView == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_used_space_title;
      TextView myCloudUsedSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCloudUsedSpaceTitle == null) {
        break missingId;
      }

      id = R.ViewIds.my_cloud_used_space_view;
      TextView myCloudUsedSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (myCloudUsedSpaceView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast requires the layout's root
      // to be a LinearLayout.
      return new ExamActivityMyCloudBinding((LinearLayout) rootView, myCloudDescribeView,
          myCloudDividerView, myCloudProgressView, myCloudStatusBar, myCloudTitleBack,
          myCloudTitleView, myCloudTotalSpaceTitle, myCloudTotalSpaceView, myCloudUsedSpaceTitle,
          myCloudUsedSpaceView);
    }
    // Resolves the last attempted ID to its resource name, so the exception message names the
    // absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
