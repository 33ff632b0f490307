/*
 * Binds the exam_activity_identify_auth layout: a RelativeLayout root, two AppCompatEditText
 * fields, a JBUIRoundTextView confirm button, a JBUIAlphaImageView back view, a ConstraintLayout
 * title bar and a plain status bar View. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and pass the root to bind. bind looks up the six
 * children by idauth_ ids in declaration order. It builds the instance only when all six are
 * present and otherwise throws a NullPointerException with the missing resource name.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamActivityIdentifyAuthBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final JBUIRoundTextView confirmButton;

  /**
   * Typed AppCompatEditText, so a view under this id that is not an AppCompatEditText fails bind
   * with ClassCastException instead of a missing-view error.
   */
  @NonNull
  public final AppCompatEditText nameEt;

  @NonNull
  public final AppCompatEditText numberEt;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Stores the views as given without checking them. nameEt and numberEt share a type, so swapping
   * those two arguments compiles but binds the wrong fields.
   */
  public ExamActivityIdentifyAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull JBUIRoundTextView confirmButton, @NonNull AppCompatEditText nameEt,
      @NonNull AppCompatEditText numberEt, @NonNull View statusBar,
      @NonNull JBUIAlphaImageView titleBack, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.nameEt = nameEt;
    this.numberEt = numberEt;
    this.statusBar = statusBar;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityIdentifyAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityIdentifyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the root is added exactly once,
    // by the addView that follows. A null parent with attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.exam_activity_identify_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityIdentifyAuthBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The order of lookups decides which error is reported. With both edit texts absent, the
    // nameEt lookup runs first, so the message names idauth_name_et and idauth_number_et is never
    // checked.
    missingId: {
      id = R.ViewIds.idauth_confirm_button;
      JBUIRoundTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.ViewIds.idauth_name_et;
      AppCompatEditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.ViewIds.idauth_number_et;
      AppCompatEditText numberEt = ViewBindings.findChildViewById(rootView, id);
      if (numberEt == null) {
        break missingId;
      }

      id = R.ViewIds.idauth_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.ViewIds.idauth_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.ViewIds.idauth_title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, after all six children are found. A root of another
      // class throws ClassCastException here.
      return new ExamActivityIdentifyAuthBinding((RelativeLayout) rootView, confirmButton, nameEt,
          numberEt, statusBar, titleBack, titleBar);
    }
    // This line is reached only through a break, with id still holding the failed lookup's id.
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
