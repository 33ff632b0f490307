/*
 * Wraps the views of the R.layout.exam_activity_text_edit layout so callers reach them through
 * typed final fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind, which finds the four required children by id and then constructs the binding.
 * bind also works on a tree inflated elsewhere. A missing child stops binding with an exception
 * naming its resource, so every field of a returned binding is non-null.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamActivityTextEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView textEditConfirmView;

  @NonNull
  public final AppCompatEditText textEditEditView;

  @NonNull
  public final View textEditStatusBar;

  @NonNull
  public final JBUIAlphaImageView textEditTitleBack;

  public ExamActivityTextEditBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView textEditConfirmView, @NonNull AppCompatEditText textEditEditView,
      @NonNull View textEditStatusBar, @NonNull JBUIAlphaImageView textEditTitleBack) {
    this.rootView = rootView;
    this.textEditConfirmView = textEditConfirmView;
    this.textEditEditView = textEditEditView;
    this.textEditStatusBar = textEditStatusBar;
    this.textEditTitleBack = textEditTitleBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that bind cast from the view it received, so it is the top of the
    // inflated tree.
    return rootView;
  }

  @NonNull
  public static ExamActivityTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached tree that gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params, and
    // attaching is done below instead. Calling this with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.exam_activity_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityTextEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and the block can't fall
    // through because it ends in a return. Lookups run in this order, so if both the edit view and
    // the title back view are missing, id still holds text_edit_edit_view at the break and that is
    // the name reported.
    missingId: {
      id = R.ViewIds.text_edit_confirm_view;
      JBUIRoundTextView textEditConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (textEditConfirmView == null) {
        break missingId;
      }

      id = R.ViewIds.text_edit_edit_view;
      AppCompatEditText textEditEditView = ViewBindings.findChildViewById(rootView, id);
      if (textEditEditView == null) {
        break missingId;
      }

      id = R.ViewIds.text_edit_status_bar;
      View textEditStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textEditStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.text_edit_title_back;
      JBUIAlphaImageView textEditTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textEditTitleBack == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ExamActivityTextEditBinding((LinearLayout) rootView, textEditConfirmView,
          textEditEditView, textEditStatusBar, textEditTitleBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
