/*
 * Binds the exam_dialog_lan_select layout: a JBUIRoundLinearLayout root with cancel and confirm
 * JBUIAlphaTextViews, a RecyclerView and a title TextView. inflate builds the tree and delegates
 * to bind. bind resolves the four children in a fixed order and then casts the root. Callers get
 * either a fully populated binding or an exception; no field is ever left null by bind.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.elravia.exampaper.R;

public final class ExamDialogLanSelectBinding implements ViewBinding {
  /**
   * bind casts the root to this type as its last step, so a layout whose root is some other view
   * fails with ClassCastException even when every child is present.
   */
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Takes the views in the same order bind finds them. Nothing here checks for null, so building
   * an instance directly skips the guarantees that bind gives.
   */
  public ExamDialogLanSelectBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIAlphaTextView cancelView, @NonNull JBUIAlphaTextView confirmView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogLanSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result stands alone and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogLanSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when a parent is given, because attaching here would make
    // inflate return the parent instead of this layout's root. The parent.addView below does the
    // attaching instead.
    View root = inflater.inflate(R.layout.exam_dialog_lan_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogLanSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order decides which id is reported. If both cancel and title views are absent, the
      // break happens at language_select_cancel_view, and the title is never checked.
      id = R.ViewIds.language_select_cancel_view;
      JBUIAlphaTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.ViewIds.language_select_confirm_view;
      JBUIAlphaTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.ViewIds.language_select_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.language_select_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new ExamDialogLanSelectBinding((JBUIRoundLinearLayout) rootView, cancelView,
          confirmView, recyclerView, titleView);
    }
    // id holds whichever lookup failed last before the break, and its resource name becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
