/*
 * Binds the views of the exam_activity_problems layout: a title bar with back button, title and
 * export control, a scrolling content area with its text, and separate empty and loading views.
 * inflate creates the tree and calls bind, which checks eight child IDs in order and either builds
 * the binding or throws, naming the first missing ID. The binding only keeps references and shows
 * or hides nothing itself. Which of the content, empty and loading views is visible is therefore
 * decided by the code that uses it.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamActivityProblemsBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts the root to LinearLayout, so the layout must use one as
   * its outermost element.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  /**
   * 内容
   */
  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final ExamUsualEmptyView emptyView;

  @NonNull
  public final JBUIAlphaTextView exportLogger;

  /**
   * 加载中
   */
  @NonNull
  public final ExamUsualLoadingView loadingView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  /**
   * 标题
   */
  @NonNull
  public final TextView titleView;

  /**
   * Copies each argument into the matching final field without checking it. Only bind guarantees
   * that none of them was missing from the layout.
   */
  public ExamActivityProblemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView problemsContentText, @NonNull NestedScrollView problemsContentView,
      @NonNull ExamUsualEmptyView problemsEmptyView, @NonNull JBUIAlphaTextView problemsExportLogger,
      @NonNull ExamUsualLoadingView problemsLoadingView, @NonNull View problemsStatusBar,
      @NonNull JBUIAlphaImageView problemsTitleBack, @NonNull TextView problemsTitleView) {
    this.rootView = rootView;
    this.contentText = problemsContentText;
    this.contentView = problemsContentView;
    this.emptyView = problemsEmptyView;
    this.exportLogger = problemsExportLogger;
    this.loadingView = problemsLoadingView;
    this.statusBar = problemsStatusBar;
    this.titleBack = problemsTitleBack;
    this.titleView = problemsTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityProblemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityProblemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. Attaching, when
    // requested, is done by the addView call that follows.
    View root = inflater.inflate(R.layout.exam_activity_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eight child IDs below the root in a fixed order. If all of them are found, it
   * wraps them together with the root.
   */
  @NonNull
  public static ExamActivityProblemsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The content text is checked first, so a layout lacking every ID reports
      // problems_content_text.
      id = R.ViewIds.problems_content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.ViewIds.problems_content_view;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.ViewIds.problems_empty_view;
      ExamUsualEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.ViewIds.problems_export_logger;
      JBUIAlphaTextView exportLogger = ViewBindings.findChildViewById(rootView, id);
      if (exportLogger == null) {
        break missingId;
      }

      id = R.ViewIds.problems_loading_view;
      ExamUsualLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.ViewIds.problems_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.problems_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.problems_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all lookups
      // have passed.
      return new ExamActivityProblemsBinding((LinearLayout) rootView, contentText, contentView,
          emptyView, exportLogger, loadingView, statusBar, titleBack, titleView);
    }
    // Converts the saved numeric ID into its resource name so the exception message identifies the
    // absent view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
