/*
 * Binds the views of the exam_activity_txt_trans layout to typed final fields, so callers reach
 * them without repeated lookups. Both inflate methods inflate that layout and end in bind, and
 * bind can also be given a root inflated elsewhere. bind looks up ten child views by id in a fixed
 * order and throws as soon as one is absent, so a returned binding has every field non-null. The
 * root must be a LinearLayout, because bind casts it before building the object.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;

public final class ExamActivityTxtTransBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView textTransLanguageArrow;

  /**
   * Filled from the view with id text_trans_language_from; textTransLanTo below comes from
   * text_trans_language_to, so match these fields to the layout by id rather than by field name.
   */
  @NonNull
  public final TextView textTransLanFrom;

  @NonNull
  public final TextView textTransLanTo;

  @NonNull
  public final View textTransStatusBar;

  /**
   * Bound from id text_trans_text_from, and textTransResultView below from text_trans_text_to.
   */
  @NonNull
  public final JBUIAlphaTextView textTransSourceView;

  @NonNull
  public final AppCompatTextView textTransResultView;

  /**
   * Bound from id text_trans_title_back.
   */
  @NonNull
  public final JBUIAlphaImageView textTransBackView;

  /**
   * The three tool fields come from ids text_trans_tools_copy_origin, text_trans_tools_copy_trans
   * and text_trans_tools_export, in that order.
   */
  @NonNull
  public final JBUIAlphaTextView textTransCopySource;

  @NonNull
  public final JBUIAlphaTextView textTransCopyResult;

  @NonNull
  public final JBUIAlphaTextView textTransExportWord;

  public ExamActivityTxtTransBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView textTransLanguageArrow, @NonNull TextView textTransLanguageFrom,
      @NonNull TextView textTransLanguageTo, @NonNull View textTransStatusBar,
      @NonNull JBUIAlphaTextView textTransTextFrom, @NonNull AppCompatTextView textTransTextTo,
      @NonNull JBUIAlphaImageView textTransTitleBack,
      @NonNull JBUIAlphaTextView textTransToolsCopyOrigin,
      @NonNull JBUIAlphaTextView textTransToolsCopyTrans,
      @NonNull JBUIAlphaTextView textTransToolsExport) {
    this.rootView = rootView;
    this.textTransLanguageArrow = textTransLanguageArrow;
    this.textTransLanFrom = textTransLanguageFrom;
    this.textTransLanTo = textTransLanguageTo;
    this.textTransStatusBar = textTransStatusBar;
    this.textTransSourceView = textTransTextFrom;
    this.textTransResultView = textTransTextTo;
    this.textTransBackView = textTransTitleBack;
    this.textTransCopySource = textTransToolsCopyOrigin;
    this.textTransCopyResult = textTransToolsCopyTrans;
    this.textTransExportWord = textTransToolsExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityTxtTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityTxtTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the inflated root that bind needs; attaching is then done by hand.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.exam_activity_txt_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityTxtTransBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id holding
    // the first missing view in the listed order.
    missingId: {
      id = R.ViewIds.text_trans_language_arrow;
      ImageView textTransLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageArrow == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_language_from;
      TextView textTransLanguageFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageFrom == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_language_to;
      TextView textTransLanguageTo = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageTo == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_status_bar;
      View textTransStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textTransStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_text_from;
      JBUIAlphaTextView textTransTextFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTransTextFrom == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_text_to;
      AppCompatTextView textTransTextTo = ViewBindings.findChildViewById(rootView, id);
      if (textTransTextTo == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_title_back;
      JBUIAlphaImageView textTransTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textTransTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_tools_copy_origin;
      JBUIAlphaTextView textTransToolsCopyOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textTransToolsCopyOrigin == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_tools_copy_trans;
      JBUIAlphaTextView textTransToolsCopyTrans = ViewBindings.findChildViewById(rootView, id);
      if (textTransToolsCopyTrans == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_tools_export;
      JBUIAlphaTextView textTransToolsExport = ViewBindings.findChildViewById(rootView, id);
      if (textTransToolsExport == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ExamActivityTxtTransBinding((LinearLayout) rootView, textTransLanguageArrow,
          textTransLanguageFrom, textTransLanguageTo, textTransStatusBar, textTransTextFrom,
          textTransTextTo, textTransTitleBack, textTransToolsCopyOrigin, textTransToolsCopyTrans,
          textTransToolsExport);
    }
    // Example: if the arrow view and the from view are found but text_trans_language_to is absent,
    // id holds that view's id and the message ends with its resource name, in the form
    // package:id/text_trans_language_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
