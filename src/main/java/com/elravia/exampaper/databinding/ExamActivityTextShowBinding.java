/*
 * Wraps the seven child views of the R.layout.exam_activity_text_show layout: a status bar, a
 * title row with back button and title text, the main text view, and three tool views for copy,
 * export and translate. inflate builds the tree and passes it to bind. bind resolves every child
 * by id before it constructs the binding. If any child is absent, bind throws naming the first
 * missing id in its lookup order, so a binding it returns never holds a null field. The binding
 * only holds references; it sets no text and installs no listeners.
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

public final class ExamActivityTextShowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View textShowStatusBar;

  @NonNull
  public final TextView textShowTextView;

  @NonNull
  public final JBUIAlphaImageView textShowTitleBack;

  @NonNull
  public final TextView textShowTitleView;

  @NonNull
  public final JBUIAlphaTextView textShowToolsCopy;

  @NonNull
  public final JBUIAlphaTextView textShowToolsExport;

  @NonNull
  public final JBUIAlphaTextView textShowToolsTranslate;

  /**
   * The constructor only stores the references it is given and checks nothing, so callers that
   * bypass bind must supply the right views themselves.
   */
  public ExamActivityTextShowBinding(@NonNull LinearLayout rootView,
      @NonNull View textShowStatusBar, @NonNull TextView textShowTextView,
      @NonNull JBUIAlphaImageView textShowTitleBack, @NonNull TextView textShowTitleView,
      @NonNull JBUIAlphaTextView textShowToolsCopy, @NonNull JBUIAlphaTextView textShowToolsExport,
      @NonNull JBUIAlphaTextView textShowToolsTranslate) {
    this.rootView = rootView;
    this.textShowStatusBar = textShowStatusBar;
    this.textShowTextView = textShowTextView;
    this.textShowTitleBack = textShowTitleBack;
    this.textShowTitleView = textShowTitleView;
    this.textShowToolsCopy = textShowToolsCopy;
    this.textShowToolsExport = textShowToolsExport;
    this.textShowToolsTranslate = textShowToolsTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityTextShowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached tree that gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityTextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; the explicit addView
    // below does the attaching, and it fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.exam_activity_text_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityTextShowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // id is updated before each lookup so that, on a break, it names the view that was not found.
    // For example, if both the title view and the copy tool are missing, the break happens at
    // text_show_title_view and the copy tool is never looked up.
    missingId: {
      id = R.ViewIds.text_show_status_bar;
      View textShowStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textShowStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.text_show_text_view;
      TextView textShowTextView = ViewBindings.findChildViewById(rootView, id);
      if (textShowTextView == null) {
        break missingId;
      }

      id = R.ViewIds.text_show_title_back;
      JBUIAlphaImageView textShowTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textShowTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.text_show_title_view;
      TextView textShowTitleView = ViewBindings.findChildViewById(rootView, id);
      if (textShowTitleView == null) {
        break missingId;
      }

      // The three tool lookups share one type, so keeping each variable matched to its own id
      // matters: a swap would compile and silently bind the wrong button.
      id = R.ViewIds.text_show_tools_copy;
      JBUIAlphaTextView textShowToolsCopy = ViewBindings.findChildViewById(rootView, id);
      if (textShowToolsCopy == null) {
        break missingId;
      }

      id = R.ViewIds.text_show_tools_export;
      JBUIAlphaTextView textShowToolsExport = ViewBindings.findChildViewById(rootView, id);
      if (textShowToolsExport == null) {
        break missingId;
      }

      id = R.ViewIds.text_show_tools_translate;
      JBUIAlphaTextView textShowToolsTranslate = ViewBindings.findChildViewById(rootView, id);
      if (textShowToolsTranslate == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ExamActivityTextShowBinding((LinearLayout) rootView, textShowStatusBar,
          textShowTextView, textShowTitleBack, textShowTitleView, textShowToolsCopy,
          textShowToolsExport, textShowToolsTranslate);
    }
    // This runs only on the failure path. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
