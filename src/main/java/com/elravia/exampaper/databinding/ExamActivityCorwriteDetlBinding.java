/*
 * Binds the exam_activity_corwrite_detl layout to typed fields: a LinearLayout root and nine
 * required children. These are a cover widget, an export view, pin and source text views with
 * their copy views, a status bar and a title bar. The inflate overloads build the tree, optionally
 * attach it, and then call bind. bind resolves every child by id and either returns a fully
 * populated binding or throws, naming the first id it could not find.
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
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

public final class ExamActivityCorwriteDetlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExamVipCoverWidget coverView;

  @NonNull
  public final JBUIRoundTextView exportView;

  @NonNull
  public final TextView pinCopyView;

  @NonNull
  public final TextView pinView;

  @NonNull
  public final TextView srcCopyView;

  @NonNull
  public final TextView srcView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the views as given without checking them. Only bind confirms that each one was actually
   * found in the layout, so calling this constructor directly skips that guarantee.
   */
  public ExamActivityCorwriteDetlBinding(@NonNull LinearLayout rootView,
      @NonNull ExamVipCoverWidget corwriteDetlCoverView,
      @NonNull JBUIRoundTextView corwriteDetlExportView, @NonNull TextView corwriteDetlPinCopyView,
      @NonNull TextView corwriteDetlPinView, @NonNull TextView corwriteDetlSrcCopyView,
      @NonNull TextView corwriteDetlSrcView, @NonNull View corwriteDetlStatusBar,
      @NonNull JBUIAlphaImageView corwriteDetlTitleBack, @NonNull TextView corwriteDetlTitleView) {
    this.rootView = rootView;
    this.coverView = corwriteDetlCoverView;
    this.exportView = corwriteDetlExportView;
    this.pinCopyView = corwriteDetlPinCopyView;
    this.pinView = corwriteDetlPinView;
    this.srcCopyView = corwriteDetlSrcCopyView;
    this.srcView = corwriteDetlSrcView;
    this.statusBar = corwriteDetlStatusBar;
    this.titleBack = corwriteDetlTitleBack;
    this.titleView = corwriteDetlTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityCorwriteDetlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityCorwriteDetlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params, and addView
    // below does the attaching instead. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_activity_corwrite_detl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityCorwriteDetlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup searches beneath rootView, and the first null breaks out of the labeled block to
    // the error path, skipping the remaining lookups. Lookups run in field order. For example, if
    // both the pin view and the title view are absent, id still holds corwrite_detl_pin_view when
    // the block exits, and that is the id reported.
    missingId: {
      id = R.ViewIds.corwrite_detl_cover_view;
      ExamVipCoverWidget coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_export_view;
      JBUIRoundTextView exportView = ViewBindings.findChildViewById(rootView, id);
      if (exportView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_pin_copy_view;
      TextView pinCopyView = ViewBindings.findChildViewById(rootView, id);
      if (pinCopyView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_pin_view;
      TextView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_src_copy_view;
      TextView srcCopyView = ViewBindings.findChildViewById(rootView, id);
      if (srcCopyView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_src_view;
      TextView srcView = ViewBindings.findChildViewById(rootView, id);
      if (srcView == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.corwrite_detl_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ExamActivityCorwriteDetlBinding((LinearLayout) rootView, coverView, exportView,
          pinCopyView, pinView, srcCopyView, srcView, statusBar, titleBack, titleView);
    }
    // The name comes from this root's resources, so the message carries a readable entry name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
