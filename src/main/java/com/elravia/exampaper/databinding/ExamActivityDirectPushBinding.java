/*
 * Binds the exam_activity_direct_push layout: a LinearLayout root with a status bar view, a title
 * back image, a title text view and a SwitchButton. The inflate overloads build the tree and pass
 * it to bind. bind finds the four children by id and, if any lookup returns null, throws an
 * exception naming the first missing id.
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

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.kyleduo.switchbutton.SwitchButton;
import com.elravia.exampaper.R;

public final class ExamActivityDirectPushBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final SwitchButton switchView;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  public ExamActivityDirectPushBinding(@NonNull LinearLayout rootView,
      @NonNull View directPushStatusBar, @NonNull SwitchButton directPushSwitchView,
      @NonNull JBUIAlphaImageView directPushTitleBack, @NonNull TextView directPushTitleView) {
    this.rootView = rootView;
    this.statusBar = directPushStatusBar;
    this.switchView = directPushSwitchView;
    this.titleBack = directPushTitleBack;
    this.titleView = directPushTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityDirectPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityDirectPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView does the attach. That attach needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_activity_direct_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityDirectPushBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in this order: status bar, switch, title back, title text. The first null exits
    // the block with id still set, so a layout lacking both the switch and the title text reports
    // direct_push_switch_view.
    missingId: {
      id = R.ViewIds.direct_push_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.direct_push_switch_view;
      SwitchButton switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.ViewIds.direct_push_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.direct_push_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All four children exist at this point. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ExamActivityDirectPushBinding((LinearLayout) rootView, statusBar, switchView,
          titleBack, titleView);
    }
    // Resolves the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
