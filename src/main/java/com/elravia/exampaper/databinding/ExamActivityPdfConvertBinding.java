/*
 * Turns the PDF-convert screen layout into an object whose final fields hold its root and nine
 * child views, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * and bind is the only place views are looked up; the constructor only stores what bind found.
 * Lookup is all-or-nothing: either every listed view exists and an instance is returned, or a
 * NullPointerException names the first one that is absent.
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
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamActivityPdfConvertBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; getRoot returns this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ExamUsualEmptyView emptyView;

  @NonNull
  public final ExamUsualLoadingView loadingView;

  @NonNull
  public final RecyclerView resultView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final JBUILoadingView titleLoading;

  @NonNull
  public final TextView titleView;

  public ExamActivityPdfConvertBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView pdfConvertConfirmView, @NonNull LinearLayout pdfConvertContentView,
      @NonNull ExamUsualEmptyView pdfConvertEmptyView,
      @NonNull ExamUsualLoadingView pdfConvertLoadingView,
      @NonNull RecyclerView pdfConvertResultView, @NonNull View pdfConvertStatusBar,
      @NonNull JBUIAlphaImageView pdfConvertTitleBack,
      @NonNull JBUILoadingView pdfConvertTitleLoading, @NonNull TextView pdfConvertTitleView) {
    this.root = rootView;
    this.confirmView = pdfConvertConfirmView;
    this.contentView = pdfConvertContentView;
    this.emptyView = pdfConvertEmptyView;
    this.loadingView = pdfConvertLoadingView;
    this.resultView = pdfConvertResultView;
    this.statusBar = pdfConvertStatusBar;
    this.titleBack = pdfConvertTitleBack;
    this.titleLoading = pdfConvertTitleLoading;
    this.titleView = pdfConvertTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ExamActivityPdfConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityPdfConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater derive the root's
    // LayoutParams from parent without adding it, and makes inflate return the layout root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.exam_activity_pdf_convert, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityPdfConvertBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after any break it still
    // holds the ID of the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both the empty view and the
      // result view were absent, only the empty view's ID would be reported.
      id = R.ViewIds.pdf_convert_confirm_view;
      JBUIRoundTextView pdfConvertConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertConfirmView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_content_view;
      LinearLayout pdfConvertContentView = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertContentView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_empty_view;
      ExamUsualEmptyView pdfConvertEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_loading_view;
      ExamUsualLoadingView pdfConvertLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_result_view;
      RecyclerView pdfConvertResultView = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertResultView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_status_bar;
      View pdfConvertStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_title_back;
      JBUIAlphaImageView pdfConvertTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_title_loading;
      JBUILoadingView pdfConvertTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertTitleLoading == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_title_view;
      TextView pdfConvertTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pdfConvertTitleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new ExamActivityPdfConvertBinding((LinearLayout) rootView, pdfConvertConfirmView,
          pdfConvertContentView, pdfConvertEmptyView, pdfConvertLoadingView, pdfConvertResultView,
          pdfConvertStatusBar, pdfConvertTitleBack, pdfConvertTitleLoading, pdfConvertTitleView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form, so the message names the missing view instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
