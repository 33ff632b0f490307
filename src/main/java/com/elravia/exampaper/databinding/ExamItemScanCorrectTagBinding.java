/*
 * Binds the correct-tag item layout: a FrameLayout root with one required JBUIRoundTextView.
 * inflate creates the tree from the layout resource and delegates to bind, which finds the text
 * view by id and returns a holder exposing both views. If the text view is absent, bind throws a
 * NullPointerException naming its id.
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

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemScanCorrectTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final JBUIRoundTextView paperCorrectTagTextView;

  public ExamItemScanCorrectTagBinding(@NonNull FrameLayout rootView,
      @NonNull JBUIRoundTextView paperCorrectTagTextView) {
    this.rootView = rootView;
    this.paperCorrectTagTextView = paperCorrectTagTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemScanCorrectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemScanCorrectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params; the explicit
    // addView below does the attaching and needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exam_item_scan_correct_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemScanCorrectTagBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.ViewIds.paper_correct_tag_text_view;
      JBUIRoundTextView paperCorrectTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (paperCorrectTagTextView == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast throws ClassCastException if rootView is
      // not a FrameLayout.
      return new ExamItemScanCorrectTagBinding((FrameLayout) rootView, paperCorrectTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
