/*
 * Holds typed references to the root LinearLayout and seven child views of the
 * exam_activity_file_category layout, so callers reach them through final fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each child by id in a fixed order and calls the constructor only when every lookup
 * succeeds. A missing child ends binding with a NullPointerException naming that id, so an
 * instance built by bind never holds a null field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.home.module.file.widget.ExamFileCategoryTabLayout;

public final class ExamActivityFileCategoryBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it, and every other field
   * is a view found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIRoundTextView getypeView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ExamFileCategoryTabLayout tabView;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views exactly as given and checks none of them; bind guarantees they were all
   * found, so a direct caller must pass non-null views itself.
   */
  public ExamActivityFileCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaTextView cancelView, @NonNull JBUIRoundTextView getypeView,
      @NonNull View statusBar, @NonNull ExamFileCategoryTabLayout tabView,
      @NonNull JBUIAlphaImageView titleBack, @NonNull TextView titleView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.getypeView = getypeView;
    this.statusBar = statusBar;
    this.tabView = tabView;
    this.titleBack = titleBack;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityFileCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params on the XML root, and the
    // returned view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityFileCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the addView below is the single attach. With attachToParent true and a null parent, that
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exam_activity_file_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityFileCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // id is set before each search, so after a break it still names the view that failed. If the
    // tab view is absent, the cancel, getype and status bar lookups succeed, and id holds
    // file_category_tab_view when the block exits.
    missingId: {
      id = R.ViewIds.file_category_cancel_view;
      // findChildViewById returns its generic type and the cast happens at this assignment, so a
      // view with this id of another class throws ClassCastException instead of taking the break.
      JBUIAlphaTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_getype_view;
      JBUIRoundTextView getypeView = ViewBindings.findChildViewById(rootView, id);
      if (getypeView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_tab_view;
      ExamFileCategoryTabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ExamActivityFileCategoryBinding((LinearLayout) rootView, cancelView, getypeView,
          statusBar, tabView, titleBack, titleView, viewPager);
    }
    // This line is reached only through a break. The local may share the label's name because Java
    // keeps labels in a separate namespace. getResourceName turns the int id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
