/*
 * Binds the exam_dialog_more_operator layout: a JBUIRoundLinearLayout root holding one
 * RecyclerView. Either inflate overload builds the layout and passes its root to bind. bind finds
 * the RecyclerView by id and casts the root, or throws NullPointerException naming the id if the
 * RecyclerView is absent.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.elravia.exampaper.R;

public final class ExamDialogMoreOperatorBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ExamDialogMoreOperatorBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogMoreOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogMoreOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, reaches bind. Any
    // attaching is done just after and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_more_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogMoreOperatorBinding bind(@NonNull View rootView) {
    // With a single required child, there is no labelled block; the check and the throw happen
    // inline.
    int id = R.ViewIds.more_operator_recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a root of another type throws ClassCastException instead
    // of the missing-view exception.
    return new ExamDialogMoreOperatorBinding((JBUIRoundLinearLayout) rootView, recyclerView);
  }
}
