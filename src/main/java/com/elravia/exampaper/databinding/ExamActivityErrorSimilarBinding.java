/*
 * Binds the exam_activity_error_similar layout to typed fields, so callers reach its fifteen views
 * without looking them up by hand. Callers either call inflate, which builds the view tree from
 * the layout and passes its root to bind, or call bind on a tree they already hold. bind looks up
 * fourteen child ids in a fixed order and stops at the first one it cannot find, throwing an
 * exception that names that id. Only when every lookup succeeds does it build the binding, whose
 * fields are final and annotated @NonNull.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamActivityErrorSimilarBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView errorSimilarAddtoError;

  @NonNull
  public final JBUIRoundTextView errorSimilarConfirmBtn;

  @NonNull
  public final LinearLayout errorSimilarContentView;

  @NonNull
  public final JBUIRoundTextView errorSimilarContinueView;

  @NonNull
  public final ExamUsualEmptyView errorSimilarEmptyView;

  @NonNull
  public final ExamUsualLoadingView errorSimilarLoadingView;

  @NonNull
  public final RecyclerView errorSimilarRecyclerView;

  @NonNull
  public final LinearLayout errorSimilarSavedView;

  @NonNull
  public final JBUIRoundTextView errorSimilarSeeerrView;

  @NonNull
  public final TextView errorSimilarSelectAll;

  @NonNull
  public final View errorSimilarStatusBar;

  @NonNull
  public final JBUIAlphaImageView errorSimilarTitleBack;

  @NonNull
  public final TextView errorSimilarTitleView;

  @NonNull
  public final ConstraintLayout errorSimilarToolContainer;

  /**
   * Stores each reference as handed in, with no checks of its own; bind calls this only after
   * every lookup has returned a view.
   */
  public ExamActivityErrorSimilarBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView errorSimilarAddtoError,
      @NonNull JBUIRoundTextView errorSimilarConfirmBtn,
      @NonNull LinearLayout errorSimilarContentView,
      @NonNull JBUIRoundTextView errorSimilarContinueView,
      @NonNull ExamUsualEmptyView errorSimilarEmptyView,
      @NonNull ExamUsualLoadingView errorSimilarLoadingView,
      @NonNull RecyclerView errorSimilarRecyclerView, @NonNull LinearLayout errorSimilarSavedView,
      @NonNull JBUIRoundTextView errorSimilarSeeerrView, @NonNull TextView errorSimilarSelectAll,
      @NonNull View errorSimilarStatusBar, @NonNull JBUIAlphaImageView errorSimilarTitleBack,
      @NonNull TextView errorSimilarTitleView,
      @NonNull ConstraintLayout errorSimilarToolContainer) {
    this.rootView = rootView;
    this.errorSimilarAddtoError = errorSimilarAddtoError;
    this.errorSimilarConfirmBtn = errorSimilarConfirmBtn;
    this.errorSimilarContentView = errorSimilarContentView;
    this.errorSimilarContinueView = errorSimilarContinueView;
    this.errorSimilarEmptyView = errorSimilarEmptyView;
    this.errorSimilarLoadingView = errorSimilarLoadingView;
    this.errorSimilarRecyclerView = errorSimilarRecyclerView;
    this.errorSimilarSavedView = errorSimilarSavedView;
    this.errorSimilarSeeerrView = errorSimilarSeeerrView;
    this.errorSimilarSelectAll = errorSimilarSelectAll;
    this.errorSimilarStatusBar = errorSimilarStatusBar;
    this.errorSimilarTitleBack = errorSimilarTitleBack;
    this.errorSimilarTitleView = errorSimilarTitleView;
    this.errorSimilarToolContainer = errorSimilarToolContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller attaches it.
   */
  @NonNull
  public static ExamActivityErrorSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static ExamActivityErrorSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout's own root
    // rather than parent, which is what bind needs; a non-null parent still supplies layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.exam_activity_error_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required child by id, in declaration order, and each must
   * have the declared type. It returns a new binding holding all of them, or throws
   * NullPointerException on the first id not found. A view found with the wrong type fails with
   * ClassCastException instead, at the assignment to the typed local.
   */
  @NonNull
  public static ExamActivityErrorSimilarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup is still in scope
    // after a break.
    int id;
    // Each break below leaves this block early, skipping the return and reaching the throw; ids
    // after the failing one are never searched, so only the first missing view is reported.
    missingId: {
      id = R.ViewIds.error_similar_addto_error;
      JBUIRoundTextView errorSimilarAddtoError = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarAddtoError == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_confirm_btn;
      JBUIRoundTextView errorSimilarConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarConfirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_content_view;
      LinearLayout errorSimilarContentView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarContentView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_continue_view;
      JBUIRoundTextView errorSimilarContinueView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarContinueView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_empty_view;
      ExamUsualEmptyView errorSimilarEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_loading_view;
      ExamUsualLoadingView errorSimilarLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_recycler_view;
      RecyclerView errorSimilarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_saved_view;
      LinearLayout errorSimilarSavedView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarSavedView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_seeerr_view;
      JBUIRoundTextView errorSimilarSeeerrView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarSeeerrView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_select_all;
      TextView errorSimilarSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_status_bar;
      View errorSimilarStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_title_back;
      JBUIAlphaImageView errorSimilarTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_title_view;
      TextView errorSimilarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.error_similar_tool_container;
      ConstraintLayout errorSimilarToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorSimilarToolContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ExamActivityErrorSimilarBinding((LinearLayout) rootView, errorSimilarAddtoError,
          errorSimilarConfirmBtn, errorSimilarContentView, errorSimilarContinueView,
          errorSimilarEmptyView, errorSimilarLoadingView, errorSimilarRecyclerView,
          errorSimilarSavedView, errorSimilarSeeerrView, errorSimilarSelectAll, errorSimilarStatusBar,
          errorSimilarTitleBack, errorSimilarTitleView, errorSimilarToolContainer);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry; for example,
    // if error_similar_saved_view is absent, the message ends with id/error_similar_saved_view
    // after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller either gets a binding with every
    // field set or gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
