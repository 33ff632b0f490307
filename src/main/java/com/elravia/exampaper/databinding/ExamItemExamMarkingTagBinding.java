/*
 * Binds the exam_item_exam_marking_tag layout, a FrameLayout root around one required
 * JBUIRoundTextView. The inflate overloads feed the inflated root to bind. bind resolves that text
 * view by id and builds the binding, or throws a NullPointerException carrying the missing id's
 * resource name.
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

public final class ExamItemExamMarkingTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final JBUIRoundTextView examMarkingTagTextView;

  public ExamItemExamMarkingTagBinding(@NonNull FrameLayout rootView,
      @NonNull JBUIRoundTextView examMarkingTagTextView) {
    this.rootView = rootView;
    this.examMarkingTagTextView = examMarkingTagTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemExamMarkingTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemExamMarkingTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached by the addView below when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_item_exam_marking_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemExamMarkingTagBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.exam_marking_tag_text_view;
      JBUIRoundTextView examMarkingTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkingTagTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ExamItemExamMarkingTagBinding((FrameLayout) rootView, examMarkingTagTextView);
    }
    // Reached only via the break, so id is exam_marking_tag_text_view, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
