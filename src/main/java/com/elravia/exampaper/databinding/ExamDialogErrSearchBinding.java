/*
 * Binds the err search dialog layout exam_dialog_err_search: an add button, a close image and a
 * RecyclerView under a JBUIRoundLinearLayout root. inflate creates the tree and bind finds the
 * three children by id, returning a holder only if every one exists. A binding that exists is
 * therefore never partly filled.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogErrSearchBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView addView;

  @NonNull
  public final ImageView closeView;

  /**
   * Only located here; its adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ExamDialogErrSearchBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView errSearchAddView, @NonNull ImageView errSearchCloseView,
      @NonNull RecyclerView errSearchRecyclerView) {
    this.rootView = rootView;
    this.addView = errSearchAddView;
    this.closeView = errSearchCloseView;
    this.recyclerView = errSearchRecyclerView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogErrSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogErrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only informs layout parameters, and addView
    // attaches the view only on request, with a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_err_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogErrSearchBinding bind(@NonNull View rootView) {
    int id;
    // Order is add, close, recycler; id always holds the id being checked, so a break leaves it
    // naming the first absent view.
    missingId: {
      id = R.ViewIds.err_search_add_view;
      JBUIRoundTextView errSearchAddView = ViewBindings.findChildViewById(rootView, id);
      if (errSearchAddView == null) {
        break missingId;
      }

      id = R.ViewIds.err_search_close_view;
      ImageView errSearchCloseView = ViewBindings.findChildViewById(rootView, id);
      if (errSearchCloseView == null) {
        break missingId;
      }

      id = R.ViewIds.err_search_recycler_view;
      RecyclerView errSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (errSearchRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a JBUIRoundLinearLayout.
      return new ExamDialogErrSearchBinding((JBUIRoundLinearLayout) rootView, errSearchAddView,
          errSearchCloseView, errSearchRecyclerView);
    }
    // Turns the failed numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
