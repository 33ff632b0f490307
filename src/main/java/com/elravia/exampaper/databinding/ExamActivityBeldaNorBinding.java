/*
 * Binds the exam_activity_error_collect layout to typed, final fields: the LinearLayout root plus
 * thirteen required child views. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up the thirteen IDs in a fixed order. It either passes them with the root to
 * the constructor or throws with the resource name of the first ID it cannot find, so a binding
 * returned by bind has every field set.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;
import com.elravia.exampaper.module.imgedit.widget.ImageEditPageIndicator;

public final class ExamActivityBeldaNorBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is the layout's outer LinearLayout, not
   * one of the looked-up children.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from error_collect_indicator; unlike the constructor parameter, the field name drops
   * the beldaNor prefix.
   */
  @NonNull
  public final ImageEditPageIndicator indicator;

  @NonNull
  public final JBUIRoundTextView originTab;

  @NonNull
  public final JBUIRoundTextView remohwTab;

  @NonNull
  public final TextView beldaNorRmhwTipsView;

  @NonNull
  public final View beldaNorStatusBar;

  @NonNull
  public final JBUIRoundLinearLayout beldaNorTabContainer;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView beldaNorTitleView;

  @NonNull
  public final ConstraintLayout beldaNorToolContainer;

  @NonNull
  public final JBUIRoundFrameLayout toolsManual;

  @NonNull
  public final JBUIRoundTextView toolsSave;

  @NonNull
  public final ExamVipCoverWidget beldaNorViewCover;

  @NonNull
  public final ViewPager2 viewPager;

  public ExamActivityBeldaNorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageEditPageIndicator beldaNorIndicator,
      @NonNull JBUIRoundTextView beldaNorOriginTab,
      @NonNull JBUIRoundTextView beldaNorRemohwTab, @NonNull TextView beldaNorRmhwTipsView,
      @NonNull View beldaNorStatusBar,
      @NonNull JBUIRoundLinearLayout beldaNorTabContainer,
      @NonNull JBUIAlphaImageView beldaNorTitleBack, @NonNull TextView beldaNorTitleView,
      @NonNull ConstraintLayout beldaNorToolContainer,
      @NonNull JBUIRoundFrameLayout beldaNorToolsManual,
      @NonNull JBUIRoundTextView beldaNorToolsSave, @NonNull ExamVipCoverWidget beldaNorViewCover,
      @NonNull ViewPager2 beldaNorViewPager) {
    this.rootView = rootView;
    this.indicator = beldaNorIndicator;
    this.originTab = beldaNorOriginTab;
    this.remohwTab = beldaNorRemohwTab;
    this.beldaNorRmhwTipsView = beldaNorRmhwTipsView;
    this.beldaNorStatusBar = beldaNorStatusBar;
    this.beldaNorTabContainer = beldaNorTabContainer;
    this.titleBack = beldaNorTitleBack;
    this.beldaNorTitleView = beldaNorTitleView;
    this.beldaNorToolContainer = beldaNorToolContainer;
    this.toolsManual = beldaNorToolsManual;
    this.toolsSave = beldaNorToolsSave;
    this.beldaNorViewCover = beldaNorViewCover;
    this.viewPager = beldaNorViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityBeldaNorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityBeldaNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so inflate returns the
    // layout's own root rather than the parent, which the LinearLayout cast in bind depends on.
    // The parent still supplies the root's layout parameters, and attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.exam_activity_error_collect, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ExamActivityBeldaNorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the ID that was missing. For example, if error_collect_origin_tab is absent, the
    // exception names it and the eleven later lookups never run.
    missingId: {
      id = R.ViewIds.error_collect_indicator;
      // findChildViewById searches below rootView and returns null when nothing has this ID; the
      // result goes into the declared type unchecked, so a view of another class under this ID
      // fails with ClassCastException.
      ImageEditPageIndicator beldaNorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_origin_tab;
      JBUIRoundTextView beldaNorOriginTab = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorOriginTab == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_remohw_tab;
      JBUIRoundTextView beldaNorRemohwTab = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorRemohwTab == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_rmhw_tips_view;
      TextView beldaNorRmhwTipsView = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorRmhwTipsView == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_status_bar;
      View beldaNorStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_tab_container;
      JBUIRoundLinearLayout beldaNorTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorTabContainer == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_title_back;
      JBUIAlphaImageView beldaNorTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_title_view;
      TextView beldaNorTitleView = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_tool_container;
      ConstraintLayout beldaNorToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorToolContainer == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_tools_manual;
      JBUIRoundFrameLayout beldaNorToolsManual = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorToolsManual == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_tools_save;
      JBUIRoundTextView beldaNorToolsSave = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorToolsSave == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_view_cover;
      ExamVipCoverWidget beldaNorViewCover = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorViewCover == null) {
        break missingId;
      }

      id = R.ViewIds.error_collect_view_pager;
      ViewPager2 beldaNorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (beldaNorViewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ExamActivityBeldaNorBinding((LinearLayout) rootView, beldaNorIndicator,
          beldaNorOriginTab, beldaNorRemohwTab, beldaNorRmhwTipsView,
          beldaNorStatusBar, beldaNorTabContainer, beldaNorTitleBack,
          beldaNorTitleView, beldaNorToolContainer, beldaNorToolsManual,
          beldaNorToolsSave, beldaNorViewCover, beldaNorViewPager);
    }
    // getResourceName turns the integer ID into its resource name, so a missing view cover is
    // reported by a name ending in error_collect_view_cover rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
