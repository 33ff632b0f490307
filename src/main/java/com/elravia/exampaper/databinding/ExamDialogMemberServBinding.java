/*
 * Binds the exam_dialog_member_serv layout: a JBUIRoundLinearLayout root with a button, a close
 * image, a divider, a TabLayout, a title and a ViewPager2. inflate creates the view tree and
 * passes its root to bind. bind resolves the six children by id in a fixed order and casts the
 * root. A missing child throws NullPointerException naming its id, so any instance made by bind
 * has every field set.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogMemberServBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView buttonView;

  @NonNull
  public final ImageView closeView;

  /**
   * Typed as plain View, so any kind of view carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow the order of bind's lookups. Nothing is validated here; only bind ensures
   * that none of the six children is missing.
   */
  public ExamDialogMemberServBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView buttonView, @NonNull ImageView closeView,
      @NonNull View dividerView, @NonNull TabLayout tabView, @NonNull TextView titleView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.closeView = closeView;
    this.dividerView = dividerView;
    this.tabView = tabView;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogMemberServBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes from the layout file are not applied, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogMemberServBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching, so that bind always receives
    // the layout's own root. Attaching, when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_member_serv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogMemberServBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The six lookups run top to bottom, and the first null ends them. For example, with the tab
      // view absent, id is member_serv_tab_view at the break, and the title and pager views are
      // never looked up.
      id = R.ViewIds.member_serv_button_view;
      JBUIRoundTextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.ViewIds.member_serv_close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.ViewIds.member_serv_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.ViewIds.member_serv_tab_view;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.ViewIds.member_serv_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.ViewIds.member_serv_view_pager;
      // The pager is checked last, so it is reported only when the other five children were all
      // found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root only after every child is found. A root that is not a JBUIRoundLinearLayout
      // throws ClassCastException here.
      return new ExamDialogMemberServBinding((JBUIRoundLinearLayout) rootView, buttonView, closeView,
          dividerView, tabView, titleView, viewPager);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
