/*
 * Wraps the 22 child views of the R.layout.exam_activity_text_trans_detail layout behind typed
 * final fields. These cover loading, empty and retry states, a scrollable content area with a text
 * container and an origin image, a pair of language labels, and a row of tool views, some of which
 * have a separate small image alongside them. inflate builds the tree from the layout and passes
 * it to bind. bind finds each child by id in a fixed order and then passes them all, in that same
 * order, to the constructor. If any child is absent, binding stops with an exception naming the
 * first missing resource, so every field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

/**
 * Field names don't all follow the ids. Most drop the text_trans_detail prefix (compareView,
 * emptyView, titleBack). Some keep it (textTransDetailCoverView, textTransDetailOriginImage,
 * textTransDetailStatusBar, textTransDetailTextContainer). The language labels drop
 * text_trans_language. So search by id, not by field name, when tracing a view back to the layout.
 */
public final class ExamActivityTextTransDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView compareView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final ExamVipCoverWidget textTransDetailCoverView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final JBUILoadingView loadingView;

  @NonNull
  public final JBUIAlphaImageView moreView;

  @NonNull
  public final ImageView textTransDetailOriginImage;

  @NonNull
  public final JBUIRoundTextView retryView;

  @NonNull
  public final TextView showView;

  @NonNull
  public final View textTransDetailStatusBar;

  @NonNull
  public final LinearLayout textTransDetailTextContainer;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  /**
   * toolsCopy, toolsExport and toolsSaveToAlbum are ConstraintLayout containers. Each has a paired
   * ImageView field ending in Vip that bind looks up under its own id, so the container and its
   * image are separate references.
   */
  @NonNull
  public final ConstraintLayout toolsCopy;

  @NonNull
  public final ImageView toolsCopyVip;

  /**
   * Unlike the other three tools, delete is a single alpha text view with no paired Vip image.
   */
  @NonNull
  public final JBUIAlphaTextView toolsDelete;

  @NonNull
  public final ConstraintLayout toolsExport;

  @NonNull
  public final ImageView toolsExportVip;

  @NonNull
  public final ConstraintLayout toolsSaveToAlbum;

  @NonNull
  public final ImageView toolsSaveToAlbumVip;

  /**
   * These three views use text_trans_language ids rather than text_trans_detail ones.
   */
  @NonNull
  public final ImageView textTransLanguageArrow;

  @NonNull
  public final TextView languageFrom;

  @NonNull
  public final TextView languageTo;

  /**
   * Parameter order matches the order bind looks views up and passes them. A new view must go in
   * the same position in both this list and the call in bind. Several parameters share a type,
   * such as three ConstraintLayout tools and five ImageViews, so a swap would still compile and
   * bind the wrong view.
   */
  public ExamActivityTextTransDetailBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView textTransDetailCompareView,
      @NonNull NestedScrollView textTransDetailContentView,
      @NonNull ExamVipCoverWidget textTransDetailCoverView,
      @NonNull LinearLayout textTransDetailEmptyView,
      @NonNull JBUILoadingView textTransDetailLoadingView,
      @NonNull JBUIAlphaImageView textTransDetailMoreView,
      @NonNull ImageView textTransDetailOriginImage,
      @NonNull JBUIRoundTextView textTransDetailRetryView,
      @NonNull TextView textTransDetailShowView, @NonNull View textTransDetailStatusBar,
      @NonNull LinearLayout textTransDetailTextContainer,
      @NonNull JBUIAlphaImageView textTransDetailTitleBack,
      @NonNull ConstraintLayout textTransDetailToolsCopy,
      @NonNull ImageView textTransDetailToolsCopyVip,
      @NonNull JBUIAlphaTextView textTransDetailToolsDelete,
      @NonNull ConstraintLayout textTransDetailToolsExport,
      @NonNull ImageView textTransDetailToolsExportVip,
      @NonNull ConstraintLayout textTransDetailToolsSaveToAlbum,
      @NonNull ImageView textTransDetailToolsSaveToAlbumVip,
      @NonNull ImageView textTransLanguageArrow, @NonNull TextView textTransLanguageFrom,
      @NonNull TextView textTransLanguageTo) {
    // Each assignment stores a parameter under its shorter field name; no lookup or checking
    // happens here.
    this.rootView = rootView;
    this.compareView = textTransDetailCompareView;
    this.contentView = textTransDetailContentView;
    this.textTransDetailCoverView = textTransDetailCoverView;
    this.emptyView = textTransDetailEmptyView;
    this.loadingView = textTransDetailLoadingView;
    this.moreView = textTransDetailMoreView;
    this.textTransDetailOriginImage = textTransDetailOriginImage;
    this.retryView = textTransDetailRetryView;
    this.showView = textTransDetailShowView;
    this.textTransDetailStatusBar = textTransDetailStatusBar;
    this.textTransDetailTextContainer = textTransDetailTextContainer;
    this.titleBack = textTransDetailTitleBack;
    this.toolsCopy = textTransDetailToolsCopy;
    this.toolsCopyVip = textTransDetailToolsCopyVip;
    this.toolsDelete = textTransDetailToolsDelete;
    this.toolsExport = textTransDetailToolsExport;
    this.toolsExportVip = textTransDetailToolsExportVip;
    this.toolsSaveToAlbum = textTransDetailToolsSaveToAlbum;
    this.toolsSaveToAlbumVip = textTransDetailToolsSaveToAlbumVip;
    this.textTransLanguageArrow = textTransLanguageArrow;
    this.languageFrom = textTransLanguageFrom;
    this.languageTo = textTransLanguageTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityTextTransDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached tree that gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityTextTransDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The explicit addView below
    // attaches instead, and it fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.exam_activity_text_trans_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityTextTransDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // All 22 lookups sit in this labeled block. Any null result breaks straight to the throw after
    // it, skipping every later lookup, and success exits through the return at the end. Because id
    // is set before each lookup, it names the first missing view: if both the retry view and the
    // delete tool are absent, the break happens at text_trans_detail_retry_view.
    missingId: {
      id = R.ViewIds.text_trans_detail_compare_view;
      JBUIRoundTextView textTransDetailCompareView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailCompareView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_content_view;
      NestedScrollView textTransDetailContentView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailContentView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_cover_view;
      ExamVipCoverWidget textTransDetailCoverView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailCoverView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_empty_view;
      LinearLayout textTransDetailEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_loading_view;
      JBUILoadingView textTransDetailLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_more_view;
      JBUIAlphaImageView textTransDetailMoreView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_origin_image;
      ImageView textTransDetailOriginImage = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailOriginImage == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_retry_view;
      JBUIRoundTextView textTransDetailRetryView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailRetryView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_show_view;
      TextView textTransDetailShowView = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailShowView == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_status_bar;
      View textTransDetailStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_text_container;
      LinearLayout textTransDetailTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailTextContainer == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_title_back;
      JBUIAlphaImageView textTransDetailTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_tools_copy;
      ConstraintLayout textTransDetailToolsCopy = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsCopy == null) {
        break missingId;
      }

      // Each Vip image is a required view in its own right, so a layout that drops one fails
      // binding even if its container is present.
      id = R.ViewIds.text_trans_detail_tools_copy_vip;
      ImageView textTransDetailToolsCopyVip = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsCopyVip == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_tools_delete;
      JBUIAlphaTextView textTransDetailToolsDelete = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsDelete == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_tools_export;
      ConstraintLayout textTransDetailToolsExport = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsExport == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_tools_export_vip;
      ImageView textTransDetailToolsExportVip = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsExportVip == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_tools_save_to_album;
      ConstraintLayout textTransDetailToolsSaveToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsSaveToAlbum == null) {
        break missingId;
      }

      id = R.ViewIds.text_trans_detail_tools_save_to_album_vip;
      ImageView textTransDetailToolsSaveToAlbumVip = ViewBindings.findChildViewById(rootView, id);
      if (textTransDetailToolsSaveToAlbumVip == null) {
        break missingId;
      }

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

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all the lookups have already succeeded.
      return new ExamActivityTextTransDetailBinding((LinearLayout) rootView,
          textTransDetailCompareView, textTransDetailContentView, textTransDetailCoverView,
          textTransDetailEmptyView, textTransDetailLoadingView, textTransDetailMoreView,
          textTransDetailOriginImage, textTransDetailRetryView, textTransDetailShowView,
          textTransDetailStatusBar, textTransDetailTextContainer, textTransDetailTitleBack,
          textTransDetailToolsCopy, textTransDetailToolsCopyVip, textTransDetailToolsDelete,
          textTransDetailToolsExport, textTransDetailToolsExportVip,
          textTransDetailToolsSaveToAlbum, textTransDetailToolsSaveToAlbumVip,
          textTransLanguageArrow, textTransLanguageFrom, textTransLanguageTo);
    }
    // This runs only on the failure path. getResourceName turns the numeric id into its
    // package:type/name form so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
