/*
 * Inflates or wraps the exam_activity_er_collect_detail layout and exposes its root LinearLayout
 * and nineteen child views as final fields. Both inflate overloads end in bind, which looks up
 * each child by resource ID in a fixed order. At the first child it cannot find, bind throws a
 * NullPointerException naming that ID. It calls the constructor only after every lookup succeeds,
 * so an instance returned by bind never holds a null view. Beyond those view references the object
 * keeps no state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.fanswer.widget.WKLiteWebView;

/**
 * Every field is final and set once in the constructor, so the binding always points at the view
 * objects it was built with, even though those views themselves stay mutable.
 */
public final class ExamActivityErCollectDetailBinding implements ViewBinding {
  /**
   * This is the view the other fields were found under. bind casts whatever view it receives to
   * this type, so a layout whose root is not a LinearLayout fails with ClassCastException rather
   * than with the missing-view message.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addAnswer;

  @NonNull
  public final ImageView aiView;

  @NonNull
  public final ImageView deleteAnswer;

  @NonNull
  public final JBUIRoundEditText editView;

  @NonNull
  public final JBUIRoundEditText expireView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final JBUIAlphaImageView moreView;

  @NonNull
  public final JBUIRoundTextView originTab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final JBUIRoundTextView remohwTab;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this ID. The other fields
   * need the exact declared class, because assigning the generic lookup result to a typed local
   * casts it and throws ClassCastException on a mismatch.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIRoundLinearLayout tabContainer;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout toolContainer;

  @NonNull
  public final JBUIAlphaTextView toolsExport;

  @NonNull
  public final JBUIAlphaTextView toolsShare;

  @NonNull
  public final JBUIRoundTextView toolsSimilar;

  @NonNull
  public final WKLiteWebView webView;

  public ExamActivityErCollectDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ercDetailAddAnswer, @NonNull ImageView ercDetailAiView,
      @NonNull ImageView ercDetailDeleteAnswer, @NonNull JBUIRoundEditText ercDetailEditView,
      @NonNull JBUIRoundEditText ercDetailExpireView, @NonNull ImageView ercDetailImageView,
      @NonNull JBUIAlphaImageView ercDetailMoreView, @NonNull JBUIRoundTextView ercDetailOriginTab,
      @NonNull RecyclerView ercDetailRecyclerView, @NonNull JBUIRoundTextView ercDetailRemohwTab,
      @NonNull View ercDetailStatusBar, @NonNull JBUIRoundLinearLayout ercDetailTabContainer,
      @NonNull JBUIAlphaImageView ercDetailTitleBack, @NonNull TextView ercDetailTitleView,
      @NonNull LinearLayout ercDetailToolContainer, @NonNull JBUIAlphaTextView ercDetailToolsExport,
      @NonNull JBUIAlphaTextView ercDetailToolsShare, @NonNull JBUIRoundTextView ercDetailToolsSimilar,
      @NonNull WKLiteWebView ercDetailWebView) {
    this.rootView = rootView;
    this.addAnswer = ercDetailAddAnswer;
    this.aiView = ercDetailAiView;
    this.deleteAnswer = ercDetailDeleteAnswer;
    this.editView = ercDetailEditView;
    this.expireView = ercDetailExpireView;
    this.imageView = ercDetailImageView;
    this.moreView = ercDetailMoreView;
    this.originTab = ercDetailOriginTab;
    this.recyclerView = ercDetailRecyclerView;
    this.remohwTab = ercDetailRemohwTab;
    this.statusBar = ercDetailStatusBar;
    this.tabContainer = ercDetailTabContainer;
    this.titleBack = ercDetailTitleBack;
    this.titleView = ercDetailTitleView;
    this.toolContainer = ercDetailToolContainer;
    this.toolsExport = ercDetailToolsExport;
    this.toolsShare = ercDetailToolsShare;
    this.toolsSimilar = ercDetailToolsSimilar;
    this.webView = ercDetailWebView;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than View. It is the
   * ancestor of every other field's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params generated from a container, and
   * false means the view is added nowhere, so the caller must place getRoot itself.
   */
  @NonNull
  public static ExamActivityErCollectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater.inflate only so that layout params can be generated for the
   * root; attaching is handled separately. When attachToParent is true the parent must be
   * non-null, or the addView call throws NullPointerException.
   */
  @NonNull
  public static ExamActivityErCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_activity_er_collect_detail, parent, false);
    // Adding the view by hand keeps root pointing at the layout's own top view. Had true been
    // passed to LayoutInflater.inflate, it would return the parent instead, and bind would then
    // search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a view tree that is already inflated. Lookups run in the order written
   * and the first failure wins. For example, if both erc_detail_ai_view and erc_detail_web_view
   * are absent, only the ai view's ID is reported, because the break leaves the block before the
   * later lookup runs.
   */
  @NonNull
  public static ExamActivityErCollectDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block acts as a structured jump: any break skips straight to the error code
    // after it. The success path returns from inside the block, so that code runs only when a
    // lookup has failed.
    missingId: {
      // Each step stores its ID in id before the lookup, so after a break id still holds the ID
      // that was being searched for.
      id = R.ViewIds.erc_detail_add_answer;
      ImageView ercDetailAddAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailAddAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_ai_view;
      ImageView ercDetailAiView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailAiView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_delete_answer;
      ImageView ercDetailDeleteAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailDeleteAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_edit_view;
      JBUIRoundEditText ercDetailEditView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailEditView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_expire_view;
      JBUIRoundEditText ercDetailExpireView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailExpireView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_image_view;
      ImageView ercDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailImageView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_more_view;
      JBUIAlphaImageView ercDetailMoreView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_origin_tab;
      JBUIRoundTextView ercDetailOriginTab = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailOriginTab == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_recycler_view;
      RecyclerView ercDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_remohw_tab;
      JBUIRoundTextView ercDetailRemohwTab = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailRemohwTab == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_status_bar;
      View ercDetailStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_tab_container;
      JBUIRoundLinearLayout ercDetailTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailTabContainer == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_title_back;
      JBUIAlphaImageView ercDetailTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_title_view;
      TextView ercDetailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_tool_container;
      LinearLayout ercDetailToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailToolContainer == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_tools_export;
      JBUIAlphaTextView ercDetailToolsExport = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailToolsExport == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_tools_share;
      JBUIAlphaTextView ercDetailToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailToolsShare == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_tools_similar;
      JBUIRoundTextView ercDetailToolsSimilar = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailToolsSimilar == null) {
        break missingId;
      }

      id = R.ViewIds.erc_detail_web_view;
      WKLiteWebView ercDetailWebView = ViewBindings.findChildViewById(rootView, id);
      if (ercDetailWebView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. The cast is the one place where the
      // root's type is checked.
      return new ExamActivityErCollectDetailBinding((LinearLayout) rootView, ercDetailAddAnswer,
          ercDetailAiView, ercDetailDeleteAnswer, ercDetailEditView, ercDetailExpireView,
          ercDetailImageView, ercDetailMoreView, ercDetailOriginTab, ercDetailRecyclerView,
          ercDetailRemohwTab, ercDetailStatusBar, ercDetailTabContainer, ercDetailTitleBack,
          ercDetailTitleView, ercDetailToolContainer, ercDetailToolsExport, ercDetailToolsShare,
          ercDetailToolsSimilar, ercDetailWebView);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, so the message
    // ends in something like id/erc_detail_web_view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
