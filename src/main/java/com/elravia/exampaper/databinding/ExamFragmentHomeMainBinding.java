/*
 * Binds layout exam_fragment_home_main: typed references to its root RelativeLayout and to 11
 * child views found by id, including a NestedScrollView, three JBUIAlphaImageView entries, and the
 * project widgets HomeMainToolsView and HomeRecentUseView. The inflate overloads build the tree
 * and delegate to bind, which looks up every id before constructing anything. Construction
 * therefore happens only when all views exist, so every field is non-null for the life of the
 * instance. Nothing else is stored or shared.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.home.module.main.widget.HomeMainToolsView;
import com.elravia.exampaper.home.module.main.widget.HomeRecentUseView;

public final class ExamFragmentHomeMainBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the view passed to it to that class.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final JBUIAlphaImageView homeMainFunc1View;

  @NonNull
  public final JBUIAlphaImageView homeMainFunc2View;

  @NonNull
  public final JBUIAlphaImageView homeMainFunc3View;

  @NonNull
  public final HomeRecentUseView homeMainRecentView;

  @NonNull
  public final NestedScrollView homeMainScrollerView;

  @NonNull
  public final HomeMainToolsView homeMainToolsView;

  @NonNull
  public final ConstraintLayout homeMainTopContainer;

  @NonNull
  public final ImageView homeMainTopTitleView;

  @NonNull
  public final ImageView homeMainTopVipButton;

  @NonNull
  public final ConstraintLayout homeMainVipBannerView;

  @NonNull
  public final View mainStatusViewHolder;

  /**
   * Assigns the 12 views unchecked; the non-null guarantee comes from bind. Several parameters
   * share JBUIAlphaImageView, ImageView or ConstraintLayout, so their order must match bind's call
   * or views would be bound to the wrong fields without a compile error.
   */
  public ExamFragmentHomeMainBinding(@NonNull RelativeLayout rootView,
      @NonNull JBUIAlphaImageView homeMainFunc1View,
      @NonNull JBUIAlphaImageView homeMainFunc2View,
      @NonNull JBUIAlphaImageView homeMainFunc3View,
      @NonNull HomeRecentUseView homeMainRecentView,
      @NonNull NestedScrollView homeMainScrollerView, @NonNull HomeMainToolsView homeMainToolsView,
      @NonNull ConstraintLayout homeMainTopContainer, @NonNull ImageView homeMainTopTitleView,
      @NonNull ImageView homeMainTopVipButton, @NonNull ConstraintLayout homeMainVipBannerView,
      @NonNull View mainStatusViewHolder) {
    this.rootView = rootView;
    this.homeMainFunc1View = homeMainFunc1View;
    this.homeMainFunc2View = homeMainFunc2View;
    this.homeMainFunc3View = homeMainFunc3View;
    this.homeMainRecentView = homeMainRecentView;
    this.homeMainScrollerView = homeMainScrollerView;
    this.homeMainToolsView = homeMainToolsView;
    this.homeMainTopContainer = homeMainTopContainer;
    this.homeMainTopTitleView = homeMainTopTitleView;
    this.homeMainTopVipButton = homeMainTopVipButton;
    this.homeMainVipBannerView = homeMainVipBannerView;
    this.mainStatusViewHolder = mainStatusViewHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied, so callers must give it
    // layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the root itself; with true it would return
    // parent, which bind cannot use.
    View root = inflater.inflate(R.layout.exam_fragment_home_main, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in field order; the first lookup that returns null breaks out of the labelled
   * block with id still set. For example, with home_main_func2_view and main_status_view_holder
   * both absent, the error names only home_main_func2_view.
   */
  @NonNull
  public static ExamFragmentHomeMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.home_main_func1_view;
      JBUIAlphaImageView homeMainFunc1View = ViewBindings.findChildViewById(rootView, id);
      if (homeMainFunc1View == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_func2_view;
      JBUIAlphaImageView homeMainFunc2View = ViewBindings.findChildViewById(rootView, id);
      if (homeMainFunc2View == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_func3_view;
      JBUIAlphaImageView homeMainFunc3View = ViewBindings.findChildViewById(rootView, id);
      if (homeMainFunc3View == null) {
        break missingId;
      }

      // The view under this id must be a HomeRecentUseView or a subclass; otherwise the assignment
      // throws ClassCastException, not the missing-view error.
      id = R.ViewIds.home_main_recent_view;
      HomeRecentUseView homeMainRecentView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainRecentView == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_scroller_view;
      NestedScrollView homeMainScrollerView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainScrollerView == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_tools_view;
      HomeMainToolsView homeMainToolsView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainToolsView == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_top_container;
      ConstraintLayout homeMainTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeMainTopContainer == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_top_title_view;
      ImageView homeMainTopTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainTopTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_top_vip_button;
      ImageView homeMainTopVipButton = ViewBindings.findChildViewById(rootView, id);
      if (homeMainTopVipButton == null) {
        break missingId;
      }

      id = R.ViewIds.home_main_vip_banner_view;
      ConstraintLayout homeMainVipBannerView = ViewBindings.findChildViewById(rootView, id);
      if (homeMainVipBannerView == null) {
        break missingId;
      }

      id = R.ViewIds.main_status_view_holder;
      View mainStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainStatusViewHolder == null) {
        break missingId;
      }

      // Runs only once all 11 lookups have succeeded; the cast then fails if the passed view is
      // not a RelativeLayout.
      return new ExamFragmentHomeMainBinding((RelativeLayout) rootView, homeMainFunc1View,
          homeMainFunc2View, homeMainFunc3View, homeMainRecentView, homeMainScrollerView,
          homeMainToolsView, homeMainTopContainer, homeMainTopTitleView, homeMainTopVipButton,
          homeMainVipBannerView, mainStatusViewHolder);
    }
    // Maps the failed id back to its resource name, so the thrown message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
