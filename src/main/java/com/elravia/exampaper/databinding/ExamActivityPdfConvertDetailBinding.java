/*
 * Wraps the PDF-convert detail layout and exposes its root and sixteen child views as final
 * fields: tabs, two document previews, an image list, a scale image view, a failure view, title
 * controls and a tool row. Callers get an instance through inflate or bind; inflate creates the
 * hierarchy and then defers to bind, which finds each view in a fixed order and passes them all to
 * the constructor. If any single view is missing, no instance is created and the exception names
 * the first missing ID.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamDocPreviewWidget;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;

public final class ExamActivityPdfConvertDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final JBUIRoundTextView cvtTab;

  /**
   * One of two ExamDocPreviewWidget fields: this one comes from pdf_cvt_detail_doc_view, while
   * pdfView comes from pdf_cvt_detail_pdf_view. Because the IDs differ, the two fields refer to
   * separate views.
   */
  @NonNull
  public final ExamDocPreviewWidget docView;

  @NonNull
  public final ExamUsualEmptyView failureView;

  /**
   * Holds the RecyclerView looked up by pdf_cvt_detail_image_view; despite that ID's wording, the
   * SubsamplingScaleImageView is the next field, not this one.
   */
  @NonNull
  public final RecyclerView imageList;

  /**
   * Filled from the ID pdf_cvt_detail_lmage_view, which differs from the list's ID by one letter.
   * Check both when renaming either.
   */
  @NonNull
  public final SubsamplingScaleImageView scaleImageView;

  @NonNull
  public final JBUIAlphaImageView moreView;

  @NonNull
  public final JBUIRoundTextView pdfTab;

  @NonNull
  public final ExamDocPreviewWidget pdfView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIRoundLinearLayout tabContainer;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Field names in the tool row drop the tools_ part of their IDs: addMarkButton comes from
   * pdf_cvt_detail_tools_addmark, and saveButton and shareButton come from tools_save and
   * tools_share.
   */
  @NonNull
  public final JBUIAlphaTextView addMarkButton;

  @NonNull
  public final LinearLayout toolsContainer;

  @NonNull
  public final JBUIRoundTextView saveButton;

  @NonNull
  public final JBUIRoundTextView shareButton;

  /**
   * Arguments follow field order, and bind passes them in that same order. Several share a type
   * (four JBUIRoundTextViews, two ExamDocPreviewWidgets, two JBUIAlphaImageViews), so reordering
   * them would still compile but bind the wrong views to fields.
   */
  public ExamActivityPdfConvertDetailBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView pdfCvtDetailCvtTab,
      @NonNull ExamDocPreviewWidget pdfCvtDetailDocView,
      @NonNull ExamUsualEmptyView pdfCvtDetailFailureView,
      @NonNull RecyclerView pdfCvtDetailImageView,
      @NonNull SubsamplingScaleImageView pdfCvtDetailLmageView,
      @NonNull JBUIAlphaImageView pdfCvtDetailMoreView,
      @NonNull JBUIRoundTextView pdfCvtDetailPdfTab,
      @NonNull ExamDocPreviewWidget pdfCvtDetailPdfView, @NonNull View pdfCvtDetailStatusBar,
      @NonNull JBUIRoundLinearLayout pdfCvtDetailTabContainer,
      @NonNull JBUIAlphaImageView pdfCvtDetailTitleBack,
      @NonNull TextView pdfCvtDetailTitleView, @NonNull JBUIAlphaTextView pdfCvtDetailToolsAddmark,
      @NonNull LinearLayout pdfCvtDetailToolsContainer,
      @NonNull JBUIRoundTextView pdfCvtDetailToolsSave,
      @NonNull JBUIRoundTextView pdfCvtDetailToolsShare) {
    this.root = rootView;
    this.cvtTab = pdfCvtDetailCvtTab;
    this.docView = pdfCvtDetailDocView;
    this.failureView = pdfCvtDetailFailureView;
    this.imageList = pdfCvtDetailImageView;
    this.scaleImageView = pdfCvtDetailLmageView;
    this.moreView = pdfCvtDetailMoreView;
    this.pdfTab = pdfCvtDetailPdfTab;
    this.pdfView = pdfCvtDetailPdfView;
    this.statusBar = pdfCvtDetailStatusBar;
    this.tabContainer = pdfCvtDetailTabContainer;
    this.titleBack = pdfCvtDetailTitleBack;
    this.titleView = pdfCvtDetailTitleView;
    this.addMarkButton = pdfCvtDetailToolsAddmark;
    this.toolsContainer = pdfCvtDetailToolsContainer;
    this.saveButton = pdfCvtDetailToolsSave;
    this.shareButton = pdfCvtDetailToolsShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExamActivityPdfConvertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root keeps default layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityPdfConvertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root, which bind
    // expects; parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.exam_activity_pdf_convert_detail, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityPdfConvertDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last assigned value survives a break and identifies
    // the missing view.
    int id;
    missingId: {
      // Sixteen lookups follow, each assigning id first and breaking out on null; the first absent
      // view in this order is the one reported, even when later ones are missing too.
      id = R.ViewIds.pdf_cvt_detail_cvt_tab;
      JBUIRoundTextView pdfCvtDetailCvtTab = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailCvtTab == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_doc_view;
      ExamDocPreviewWidget pdfCvtDetailDocView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailDocView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_failure_view;
      ExamUsualEmptyView pdfCvtDetailFailureView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailFailureView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_image_view;
      RecyclerView pdfCvtDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailImageView == null) {
        break missingId;
      }

      // This local and the RecyclerView local above both end in ImageView/LmageView, so the
      // constructor call below must keep their positions: the list goes before the scale image
      // view.
      id = R.ViewIds.pdf_cvt_detail_lmage_view;
      SubsamplingScaleImageView pdfCvtDetailLmageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailLmageView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_more_view;
      JBUIAlphaImageView pdfCvtDetailMoreView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_pdf_tab;
      JBUIRoundTextView pdfCvtDetailPdfTab = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailPdfTab == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_pdf_view;
      ExamDocPreviewWidget pdfCvtDetailPdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailPdfView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_status_bar;
      View pdfCvtDetailStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_tab_container;
      JBUIRoundLinearLayout pdfCvtDetailTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailTabContainer == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_title_back;
      JBUIAlphaImageView pdfCvtDetailTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_title_view;
      TextView pdfCvtDetailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_tools_addmark;
      JBUIAlphaTextView pdfCvtDetailToolsAddmark = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailToolsAddmark == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_tools_container;
      LinearLayout pdfCvtDetailToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailToolsContainer == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_tools_save;
      JBUIRoundTextView pdfCvtDetailToolsSave = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailToolsSave == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_cvt_detail_tools_share;
      JBUIRoundTextView pdfCvtDetailToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (pdfCvtDetailToolsShare == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups succeeded; the cast also demands that the layout
      // root be a LinearLayout, otherwise ClassCastException is thrown here.
      return new ExamActivityPdfConvertDetailBinding((LinearLayout) rootView, pdfCvtDetailCvtTab,
          pdfCvtDetailDocView, pdfCvtDetailFailureView, pdfCvtDetailImageView,
          pdfCvtDetailLmageView, pdfCvtDetailMoreView, pdfCvtDetailPdfTab, pdfCvtDetailPdfView,
          pdfCvtDetailStatusBar, pdfCvtDetailTabContainer, pdfCvtDetailTitleBack,
          pdfCvtDetailTitleView, pdfCvtDetailToolsAddmark, pdfCvtDetailToolsContainer,
          pdfCvtDetailToolsSave, pdfCvtDetailToolsShare);
    }
    // Runs only after a break: getResourceName converts the saved ID into a package:type/entry
    // name, which is appended to the fixed message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
