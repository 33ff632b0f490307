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
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;

public final class ExamFragmentDocumentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIAlphaImageView ddfListAddView;

  @NonNull
  public final JBUIAlphaTextView ddfListComplete;

  @NonNull
  public final JBUIAlphaImageView ddfListMoreView;

  @NonNull
  public final LinearLayout ddfListNormalModeContainer;

  @NonNull
  public final TextView ddfListOrderTipsContainer;

  @NonNull
  public final RecyclerView ddfListRecyclerView;

  @NonNull
  public final JBUIAlphaTextView ddfListSelectAll;

  @NonNull
  public final LinearLayout ddfListSelectModeContainer;

  @NonNull
  public final View ddfListStatusBar;

  @NonNull
  public final JBUIAlphaImageView ddfListTitleBack;

  @NonNull
  public final TextView ddfListTitleView;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsExport;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsOrder;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsRealDelete;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsRealExport;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsRealShare;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsRealStb;

  @NonNull
  public final JBUIAlphaTextView ddfListToolsShare;

  public ExamFragmentDocumentListBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaImageView ddfListAddView, @NonNull JBUIAlphaTextView ddfListComplete,
      @NonNull JBUIAlphaImageView ddfListMoreView,
      @NonNull LinearLayout ddfListNormalModeContainer,
      @NonNull TextView ddfListOrderTipsContainer, @NonNull RecyclerView ddfListRecyclerView,
      @NonNull JBUIAlphaTextView ddfListSelectAll,
      @NonNull LinearLayout ddfListSelectModeContainer, @NonNull View ddfListStatusBar,
      @NonNull JBUIAlphaImageView ddfListTitleBack, @NonNull TextView ddfListTitleView,
      @NonNull JBUIAlphaTextView ddfListToolsExport, @NonNull JBUIAlphaTextView ddfListToolsOrder,
      @NonNull JBUIAlphaTextView ddfListToolsRealDelete,
      @NonNull JBUIAlphaTextView ddfListToolsRealExport,
      @NonNull JBUIAlphaTextView ddfListToolsRealShare,
      @NonNull JBUIAlphaTextView ddfListToolsRealStb, @NonNull JBUIAlphaTextView ddfListToolsShare) {
    this.rootView = rootView;
    this.ddfListAddView = ddfListAddView;
    this.ddfListComplete = ddfListComplete;
    this.ddfListMoreView = ddfListMoreView;
    this.ddfListNormalModeContainer = ddfListNormalModeContainer;
    this.ddfListOrderTipsContainer = ddfListOrderTipsContainer;
    this.ddfListRecyclerView = ddfListRecyclerView;
    this.ddfListSelectAll = ddfListSelectAll;
    this.ddfListSelectModeContainer = ddfListSelectModeContainer;
    this.ddfListStatusBar = ddfListStatusBar;
    this.ddfListTitleBack = ddfListTitleBack;
    this.ddfListTitleView = ddfListTitleView;
    this.ddfListToolsExport = ddfListToolsExport;
    this.ddfListToolsOrder = ddfListToolsOrder;
    this.ddfListToolsRealDelete = ddfListToolsRealDelete;
    this.ddfListToolsRealExport = ddfListToolsRealExport;
    this.ddfListToolsRealShare = ddfListToolsRealShare;
    this.ddfListToolsRealStb = ddfListToolsRealStb;
    this.ddfListToolsShare = ddfListToolsShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_fragment_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentDocumentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.ddf_list_add_view;
      JBUIAlphaImageView ddfListAddView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListAddView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_complete;
      JBUIAlphaTextView ddfListComplete = ViewBindings.findChildViewById(rootView, id);
      if (ddfListComplete == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_more_view;
      JBUIAlphaImageView ddfListMoreView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_normal_mode_container;
      LinearLayout ddfListNormalModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfListNormalModeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_order_tips_container;
      TextView ddfListOrderTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfListOrderTipsContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_recycler_view;
      RecyclerView ddfListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_select_all;
      JBUIAlphaTextView ddfListSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ddfListSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_select_mode_container;
      LinearLayout ddfListSelectModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfListSelectModeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_status_bar;
      View ddfListStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ddfListStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_title_back;
      JBUIAlphaImageView ddfListTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ddfListTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_title_view;
      TextView ddfListTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_export;
      JBUIAlphaTextView ddfListToolsExport = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsExport == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_order;
      JBUIAlphaTextView ddfListToolsOrder = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsOrder == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_delete;
      JBUIAlphaTextView ddfListToolsRealDelete = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealDelete == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_export;
      JBUIAlphaTextView ddfListToolsRealExport = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealExport == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_share;
      JBUIAlphaTextView ddfListToolsRealShare = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealShare == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_stb;
      JBUIAlphaTextView ddfListToolsRealStb = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealStb == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_share;
      JBUIAlphaTextView ddfListToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsShare == null) {
        break missingId;
      }

      return new ExamFragmentDocumentListBinding((LinearLayout) rootView, ddfListAddView,
          ddfListComplete, ddfListMoreView, ddfListNormalModeContainer, ddfListOrderTipsContainer,
          ddfListRecyclerView, ddfListSelectAll, ddfListSelectModeContainer, ddfListStatusBar,
          ddfListTitleBack, ddfListTitleView, ddfListToolsExport, ddfListToolsOrder,
          ddfListToolsRealDelete, ddfListToolsRealExport, ddfListToolsRealShare, ddfListToolsRealStb,
          ddfListToolsShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
