/*
 * Binds the six required child views of the exam_activity_error_handc layout to final fields and
 * keeps the LinearLayout root in rootView. The inflate overloads create the layout, attach it if
 * asked, and then hand the root to bind. bind looks up the six IDs in order and either builds the
 * binding or throws, naming the first missing ID.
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
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrorHandCView;

public final class ExamActivityErrorHandcBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView errorHandcConfirmButton;

  @NonNull
  public final ExamErrorHandCView errorHandcImageView;

  @NonNull
  public final View errorHandcStatusBar;

  @NonNull
  public final TextView errorHandcTipsView;

  @NonNull
  public final JBUIAlphaImageView errorHandcTitleBack;

  @NonNull
  public final TextView errorHandcTitleView;

  /**
   * Assigns the arguments as given, without checks; when bind is the caller, none of them is null.
   */
  public ExamActivityErrorHandcBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView errorHandcConfirmButton,
      @NonNull ExamErrorHandCView errorHandcImageView, @NonNull View errorHandcStatusBar,
      @NonNull TextView errorHandcTipsView, @NonNull JBUIAlphaImageView errorHandcTitleBack,
      @NonNull TextView errorHandcTitleView) {
    this.rootView = rootView;
    this.errorHandcConfirmButton = errorHandcConfirmButton;
    this.errorHandcImageView = errorHandcImageView;
    this.errorHandcStatusBar = errorHandcStatusBar;
    this.errorHandcTipsView = errorHandcTipsView;
    this.errorHandcTitleBack = errorHandcTitleBack;
    this.errorHandcTitleView = errorHandcTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityErrorHandcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-based layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityErrorHandcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind casts to
    // LinearLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.exam_activity_error_handc, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityErrorHandcBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw after this block, with id still set to the missing ID;
    // for example, if error_handc_tips_view is absent, the title back and title view lookups never
    // run.
    missingId: {
      id = R.ViewIds.error_handc_confirm_button;
      JBUIRoundTextView errorHandcConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (errorHandcConfirmButton == null) {
        break missingId;
      }

      id = R.ViewIds.error_handc_image_view;
      // ExamErrorHandCView is looked up like the plain views; a view of a different class under
      // this ID would fail the assignment with ClassCastException.
      ExamErrorHandCView errorHandcImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorHandcImageView == null) {
        break missingId;
      }

      id = R.ViewIds.error_handc_status_bar;
      View errorHandcStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (errorHandcStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.error_handc_tips_view;
      TextView errorHandcTipsView = ViewBindings.findChildViewById(rootView, id);
      if (errorHandcTipsView == null) {
        break missingId;
      }

      id = R.ViewIds.error_handc_title_back;
      JBUIAlphaImageView errorHandcTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (errorHandcTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.error_handc_title_view;
      TextView errorHandcTitleView = ViewBindings.findChildViewById(rootView, id);
      if (errorHandcTitleView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ExamActivityErrorHandcBinding((LinearLayout) rootView, errorHandcConfirmButton,
          errorHandcImageView, errorHandcStatusBar, errorHandcTipsView, errorHandcTitleBack,
          errorHandcTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
