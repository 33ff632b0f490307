/*
 * Gives typed access to the exam_activity_error_print layout: the LinearLayout root plus eight
 * required children, among them an ExamErrorPrintView and three JBUIAlphaTextView tool entries.
 * Callers either inflate the layout, which then goes through bind, or pass an already inflated
 * root to bind directly. bind resolves the eight IDs one after another and throws with the
 * resource name of the first it cannot find, so a binding it returns has every field set.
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
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.errorprint.widget.ExamErrorPrintView;

public final class ExamActivityErrorPrintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExamErrorPrintView errorPrintEditView;

  @NonNull
  public final JBUIAlphaImageView errorPrintMoreView;

  @NonNull
  public final View errorPrintStatusBar;

  @NonNull
  public final JBUIAlphaImageView errorPrintTitleBack;

  @NonNull
  public final TextView errorPrintTitleView;

  @NonNull
  public final JBUIAlphaTextView errorPrintToolsPdf;

  @NonNull
  public final JBUIAlphaTextView errorPrintToolsShare;

  @NonNull
  public final JBUIAlphaTextView errorPrintToolsWord;

  /**
   * Stores references only; there are no null checks, so calling this directly skips the guarantee
   * that bind provides.
   */
  public ExamActivityErrorPrintBinding(@NonNull LinearLayout rootView,
      @NonNull ExamErrorPrintView errorPrintEditView,
      @NonNull JBUIAlphaImageView errorPrintMoreView, @NonNull View errorPrintStatusBar,
      @NonNull JBUIAlphaImageView errorPrintTitleBack, @NonNull TextView errorPrintTitleView,
      @NonNull JBUIAlphaTextView errorPrintToolsPdf,
      @NonNull JBUIAlphaTextView errorPrintToolsShare,
      @NonNull JBUIAlphaTextView errorPrintToolsWord) {
    this.rootView = rootView;
    this.errorPrintEditView = errorPrintEditView;
    this.errorPrintMoreView = errorPrintMoreView;
    this.errorPrintStatusBar = errorPrintStatusBar;
    this.errorPrintTitleBack = errorPrintTitleBack;
    this.errorPrintTitleView = errorPrintTitleView;
    this.errorPrintToolsPdf = errorPrintToolsPdf;
    this.errorPrintToolsShare = errorPrintToolsShare;
    this.errorPrintToolsWord = errorPrintToolsWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityErrorPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityErrorPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, which the
    // LinearLayout cast in bind depends on; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.exam_activity_error_print, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityErrorPrintBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this block to the throw, with id left at that
    // ID. With error_print_tools_share missing, for instance, the exception names
    // error_print_tools_share and the word lookup is skipped.
    missingId: {
      id = R.ViewIds.error_print_edit_view;
      ExamErrorPrintView errorPrintEditView = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintEditView == null) {
        break missingId;
      }

      id = R.ViewIds.error_print_more_view;
      JBUIAlphaImageView errorPrintMoreView = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.error_print_status_bar;
      View errorPrintStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.error_print_title_back;
      JBUIAlphaImageView errorPrintTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.error_print_title_view;
      TextView errorPrintTitleView = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintTitleView == null) {
        break missingId;
      }

      // The three tool entries are looked up in pdf, share, word order, and only the first missing
      // one among them is reported.
      id = R.ViewIds.error_print_tools_pdf;
      JBUIAlphaTextView errorPrintToolsPdf = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintToolsPdf == null) {
        break missingId;
      }

      id = R.ViewIds.error_print_tools_share;
      JBUIAlphaTextView errorPrintToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintToolsShare == null) {
        break missingId;
      }

      id = R.ViewIds.error_print_tools_word;
      JBUIAlphaTextView errorPrintToolsWord = ViewBindings.findChildViewById(rootView, id);
      if (errorPrintToolsWord == null) {
        break missingId;
      }

      return new ExamActivityErrorPrintBinding((LinearLayout) rootView, errorPrintEditView,
          errorPrintMoreView, errorPrintStatusBar, errorPrintTitleBack, errorPrintTitleView,
          errorPrintToolsPdf, errorPrintToolsShare, errorPrintToolsWord);
    }
    // getResourceName turns the integer ID into its resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
