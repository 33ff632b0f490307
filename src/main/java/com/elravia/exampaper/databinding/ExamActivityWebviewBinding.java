/*
 * Gives typed access to the views of the exam_activity_webview layout. The inflate overloads build
 * the tree and hand its root to bind. bind looks up each of the ten required children in order and
 * builds the object only when every one is present. Otherwise it throws, naming the first missing
 * id.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.webview.widget.ExamWebProgressBar;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

/**
 * Every field is final and set only through the constructor; the intended source is bind, which
 * verifies each view beforehand.
 */
public final class ExamActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout webviewCloseContainer;

  @NonNull
  public final JBUIAlphaImageView webviewCloseView;

  @NonNull
  public final ExamUsualEmptyView webviewDataEmpty;

  @NonNull
  public final ExamUsualLoadingView webviewDataLoading;

  @NonNull
  public final ExamWebProgressBar webviewProgressBar;

  /**
   * Typed as View, so the layout may use any view class for this id; bind checks only that it
   * exists.
   */
  @NonNull
  public final View webviewStatusBar;

  @NonNull
  public final JBUIAlphaImageView webviewTitleBack;

  @NonNull
  public final JBUIAlphaImageView webviewTitleRefresh;

  @NonNull
  public final TextView webviewTitleView;

  /**
   * A WebView, or a subclass of it, is required here. A view of another class under this id makes
   * the lookup in bind throw a ClassCastException.
   */
  @NonNull
  public final WebView webviewWebview;

  /**
   * Copies the arguments without checking them; any null guarantee comes from bind.
   */
  public ExamActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout webviewCloseContainer,
      @NonNull JBUIAlphaImageView webviewCloseView, @NonNull ExamUsualEmptyView webviewDataEmpty,
      @NonNull ExamUsualLoadingView webviewDataLoading,
      @NonNull ExamWebProgressBar webviewProgressBar, @NonNull View webviewStatusBar,
      @NonNull JBUIAlphaImageView webviewTitleBack,
      @NonNull JBUIAlphaImageView webviewTitleRefresh, @NonNull TextView webviewTitleView,
      @NonNull WebView webviewWebview) {
    this.rootView = rootView;
    this.webviewCloseContainer = webviewCloseContainer;
    this.webviewCloseView = webviewCloseView;
    this.webviewDataEmpty = webviewDataEmpty;
    this.webviewDataLoading = webviewDataLoading;
    this.webviewProgressBar = webviewProgressBar;
    this.webviewStatusBar = webviewStatusBar;
    this.webviewTitleBack = webviewTitleBack;
    this.webviewTitleRefresh = webviewTitleRefresh;
    this.webviewTitleView = webviewTitleView;
    this.webviewWebview = webviewWebview;
  }

  /**
   * Returns the LinearLayout that bind cast, so the layout's top element must be a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and passes parent only for layout parameters; attaching happens on the
    // next step.
    View root = inflater.inflate(R.layout.exam_activity_webview, parent, false);
    // If attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is already in parent when bind runs, so a missing child throws after the attach.
    return bind(root);
  }

  /**
   * rootView must be the top of this layout, because lookups search beneath it and it is cast to
   * LinearLayout.
   */
  @NonNull
  public static ExamActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The first lookup to fail decides the reported id. With webview_title_back and
    // webview_webview both absent, the message names webview_title_back.
    missingId: {
      id = R.ViewIds.webview_close_container;
      LinearLayout webviewCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewCloseContainer == null) {
        break missingId;
      }

      id = R.ViewIds.webview_close_view;
      JBUIAlphaImageView webviewCloseView = ViewBindings.findChildViewById(rootView, id);
      if (webviewCloseView == null) {
        break missingId;
      }

      id = R.ViewIds.webview_data_empty;
      ExamUsualEmptyView webviewDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (webviewDataEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.webview_data_loading;
      ExamUsualLoadingView webviewDataLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewDataLoading == null) {
        break missingId;
      }

      id = R.ViewIds.webview_progress_bar;
      ExamWebProgressBar webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressBar == null) {
        break missingId;
      }

      id = R.ViewIds.webview_status_bar;
      View webviewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.webview_title_back;
      JBUIAlphaImageView webviewTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.webview_title_refresh;
      JBUIAlphaImageView webviewTitleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.webview_title_view;
      TextView webviewTitleView = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.webview_webview;
      WebView webviewWebview = ViewBindings.findChildViewById(rootView, id);
      if (webviewWebview == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast to LinearLayout can still throw a
      // ClassCastException.
      return new ExamActivityWebviewBinding((LinearLayout) rootView, webviewCloseContainer,
          webviewCloseView, webviewDataEmpty, webviewDataLoading, webviewProgressBar,
          webviewStatusBar, webviewTitleBack, webviewTitleRefresh, webviewTitleView,
          webviewWebview);
    }
    // Resolves the failing id to its package:type/entry name, e.g. ending in id/webview_webview,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
