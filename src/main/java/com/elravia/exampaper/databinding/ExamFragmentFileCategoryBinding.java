/*
 * Holds direct references to the views of the exam_fragment_file_category layout, so callers reach
 * them through final fields instead of repeated id lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds eleven required children by id and hands them, with
 * the root cast to FrameLayout, to the constructor. bind stops at the first missing id and throws,
 * so a binding it returns has every field set.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamFragmentFileCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to FrameLayout, so the layout's top view must be
   * of that type.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final JBUIRoundTextView emptyButton;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ExamUsualLoadingView loadingView;

  @NonNull
  public final JBUIRoundTextView printConfirmBtn;

  @NonNull
  public final ConstraintLayout printControl;

  @NonNull
  public final TextView printSelectAll;

  @NonNull
  public final JBUIRoundTextView printStartChoose;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Only stores the references and checks nothing for null, so the non-null guarantee comes from
   * bind, not from this constructor.
   */
  public ExamFragmentFileCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fileCategoryContentView,
      @NonNull JBUIRoundTextView fileCategoryEmptyButton, @NonNull TextView fileCategoryEmptyDesc,
      @NonNull TextView fileCategoryEmptyText, @NonNull LinearLayout fileCategoryEmptyView,
      @NonNull ExamUsualLoadingView fileCategoryLoadingView,
      @NonNull JBUIRoundTextView fileCategoryPrintConfirmBtn,
      @NonNull ConstraintLayout fileCategoryPrintControl,
      @NonNull TextView fileCategoryPrintSelectAll,
      @NonNull JBUIRoundTextView fileCategoryPrintStartChoose,
      @NonNull RecyclerView fileCategoryRecycler) {
    this.root = rootView;
    this.contentView = fileCategoryContentView;
    this.emptyButton = fileCategoryEmptyButton;
    this.emptyDesc = fileCategoryEmptyDesc;
    this.emptyText = fileCategoryEmptyText;
    this.emptyView = fileCategoryEmptyView;
    this.loadingView = fileCategoryLoadingView;
    this.printConfirmBtn = fileCategoryPrintConfirmBtn;
    this.printControl = fileCategoryPrintControl;
    this.printSelectAll = fileCategoryPrintSelectAll;
    this.printStartChoose = fileCategoryPrintStartChoose;
    this.recycler = fileCategoryRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Without a parent, the root gets no layout params from a container and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static ExamFragmentFileCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentFileCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params suit it. attachToRoot stays false because
    // inflate would otherwise return the parent rather than the inflated root that bind needs, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.exam_fragment_file_category, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView, so a parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentFileCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only with id still holding the id that failed. Lookups run in alphabetical order of the
    // id names, so when several views are missing only the first in that order is reported: if
    // file_category_empty_desc and file_category_recycler are both absent, the message names
    // file_category_empty_desc.
    missingId: {
      id = R.ViewIds.file_category_content_view;
      // The result is assigned to the declared type, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      LinearLayout fileCategoryContentView = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryContentView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_empty_button;
      JBUIRoundTextView fileCategoryEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryEmptyButton == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_empty_desc;
      TextView fileCategoryEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryEmptyDesc == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_empty_text;
      TextView fileCategoryEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryEmptyText == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_empty_view;
      LinearLayout fileCategoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_loading_view;
      ExamUsualLoadingView fileCategoryLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_print_confirm_btn;
      JBUIRoundTextView fileCategoryPrintConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryPrintConfirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_print_control;
      ConstraintLayout fileCategoryPrintControl = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryPrintControl == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_print_select_all;
      TextView fileCategoryPrintSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryPrintSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_print_start_choose;
      JBUIRoundTextView fileCategoryPrintStartChoose = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryPrintStartChoose == null) {
        break missingId;
      }

      id = R.ViewIds.file_category_recycler;
      RecyclerView fileCategoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fileCategoryRecycler == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast throws ClassCastException if
      // the layout's top view is not a FrameLayout.
      return new ExamFragmentFileCategoryBinding((FrameLayout) rootView, fileCategoryContentView,
          fileCategoryEmptyButton, fileCategoryEmptyDesc, fileCategoryEmptyText,
          fileCategoryEmptyView, fileCategoryLoadingView, fileCategoryPrintConfirmBtn,
          fileCategoryPrintControl, fileCategoryPrintSelectAll, fileCategoryPrintStartChoose,
          fileCategoryRecycler);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
