/*
 * Binds the exam_activity_tabpage layout: a FrameLayout root with a content container, a tab bar
 * and a guide mask view. inflate creates the tree and calls bind, which checks three child IDs in
 * order and throws on the first missing one; otherwise it builds the binding. Names change along
 * the way: the mask is found by tab_page_guide_mask_view, held locally as guideMaskView and stored
 * as tabPageGuideMask.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;
import com.elravia.exampaper.home.guide.widget.ExamGuideHomeMaskView;
import com.elravia.exampaper.home.tablet.ExamHomeTabLayout;

public final class ExamActivityTabpageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ExamGuideHomeMaskView tabPageGuideMask;

  @NonNull
  public final ExamHomeTabLayout tabPageTabContainer;

  /**
   * Stores the four references as given. bind is what ensures each came from the inflated layout.
   */
  public ExamActivityTabpageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tabPageContentContainer,
      @NonNull ExamGuideHomeMaskView tabPageGuideMaskView,
      @NonNull ExamHomeTabLayout tabPageTabContainer) {
    this.rootView = rootView;
    this.contentContainer = tabPageContentContainer;
    this.tabPageGuideMask = tabPageGuideMaskView;
    this.tabPageTabContainer = tabPageTabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityTabpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityTabpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only shapes the layout params. The addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.exam_activity_tabpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the three children below the root in the order content, guide mask, tab bar. That
   * order decides which ID a failure reports.
   */
  @NonNull
  public static ExamActivityTabpageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.ViewIds.tab_page_content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tab_page_guide_mask_view;
      ExamGuideHomeMaskView guideMaskView = ViewBindings.findChildViewById(rootView, id);
      if (guideMaskView == null) {
        break missingId;
      }

      id = R.ViewIds.tab_page_tab_container;
      ExamHomeTabLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new ExamActivityTabpageBinding((FrameLayout) rootView, contentContainer, guideMaskView,
          tabContainer);
    }
    // Converts the saved numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
