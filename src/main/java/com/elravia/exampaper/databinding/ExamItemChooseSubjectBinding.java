/*
 * Wraps the exam_item_choose_subject layout, whose root is itself a TextView with no children
 * looked up, so the binding holds only that root.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elravia.exampaper.R;

public final class ExamItemChooseSubjectBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ExamItemChooseSubjectBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemChooseSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemChooseSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params. The addView below
    // attaches only when asked, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.exam_item_choose_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemChooseSubjectBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is not enforced at run time. A root that is not a
    // TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ExamItemChooseSubjectBinding((TextView) rootView);
  }
}
