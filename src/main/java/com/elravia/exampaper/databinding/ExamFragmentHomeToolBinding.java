/*
 * Holds typed references to the views of the exam_fragment_home_tool layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind finds the six required children by id, in a fixed order, and throws as soon
 * as one is absent. Within this class only bind calls the constructor, and only after all six are
 * found, so every field of a binding it returns is non-null and lies in the same tree that getRoot
 * returns.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.elravia.exampaper.R;
import com.elravia.exampaper.home.module.tool.widget.HomeToolToolsView;

/**
 * 主页-工具
 */
public final class ExamFragmentHomeToolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView homeToolsTitleView;

  @NonNull
  public final View toolStatusViewHolder;

  @NonNull
  public final HomeToolToolsView toolsFormatPicCvtView;

  @NonNull
  public final NestedScrollView toolsNestedScrollView;

  @NonNull
  public final HomeToolToolsView toolsScanLearnView;

  @NonNull
  public final JBUIAlphaConstraintLayout toolsTopBannerView;

  public ExamFragmentHomeToolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeToolsTitleView, @NonNull View toolStatusViewHolder,
      @NonNull HomeToolToolsView toolsFormatPicCvtView,
      @NonNull NestedScrollView toolsNestedScrollView,
      @NonNull HomeToolToolsView toolsScanLearnView,
      @NonNull JBUIAlphaConstraintLayout toolsTopBannerView) {
    this.rootView = rootView;
    this.homeToolsTitleView = homeToolsTitleView;
    this.toolStatusViewHolder = toolStatusViewHolder;
    this.toolsFormatPicCvtView = toolsFormatPicCvtView;
    this.toolsNestedScrollView = toolsNestedScrollView;
    this.toolsScanLearnView = toolsScanLearnView;
    this.toolsTopBannerView = toolsTopBannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFragmentHomeToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentHomeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies LayoutParams and root itself
    // is returned. With attachToRoot true, inflate would return parent, and bind would search from
    // the wrong view.
    View root = inflater.inflate(R.layout.exam_fragment_home_tool, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentHomeToolBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Each step stores its id before the lookup, so after a break id holds exactly the one that
    // failed, and later ids are never searched. For example, if both the title view and the top
    // banner are absent, only the title view's id is reported.
    missingId: {
      id = R.ViewIds.home_tools_title_view;
      TextView homeToolsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.tool_status_view_holder;
      View toolStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (toolStatusViewHolder == null) {
        break missingId;
      }

      id = R.ViewIds.tools_format_pic_cvt_view;
      HomeToolToolsView toolsFormatPicCvtView = ViewBindings.findChildViewById(rootView, id);
      if (toolsFormatPicCvtView == null) {
        break missingId;
      }

      id = R.ViewIds.tools_nested_scroll_view;
      NestedScrollView toolsNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (toolsNestedScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.tools_scan_learn_view;
      HomeToolToolsView toolsScanLearnView = ViewBindings.findChildViewById(rootView, id);
      if (toolsScanLearnView == null) {
        break missingId;
      }

      id = R.ViewIds.tools_top_banner_view;
      JBUIAlphaConstraintLayout toolsTopBannerView = ViewBindings.findChildViewById(rootView, id);
      if (toolsTopBannerView == null) {
        break missingId;
      }

      return new ExamFragmentHomeToolBinding((LinearLayout) rootView, homeToolsTitleView,
          toolStatusViewHolder, toolsFormatPicCvtView, toolsNestedScrollView, toolsScanLearnView,
          toolsTopBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than when a field is first used, catches a layout that lacks one of
    // these ids at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
