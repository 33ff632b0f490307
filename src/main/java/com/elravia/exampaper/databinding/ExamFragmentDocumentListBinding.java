/*
 * Binds the views of the exam_fragment_document_list layout to typed public final fields, with a
 * LinearLayout as root. The two inflate methods inflate the layout and pass its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind looks up 18 child views by id in a
 * fixed order and passes them to the constructor, so a binding it returns holds no null view, and
 * the first absent id makes bind throw instead.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;

/**
 * A ViewBinding whose getRoot gives the layout's LinearLayout root.
 */
public final class ExamFragmentDocumentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view found by ddf_list_add_view; every field except ddfListStatusBar drops the
   * ddf_list_ prefix of its id.
   */
  @NonNull
  public final JBUIAlphaImageView addView;

  @NonNull
  public final JBUIAlphaTextView complete;

  @NonNull
  public final JBUIAlphaImageView moreView;

  @NonNull
  public final LinearLayout normalModeContainer;

  /**
   * Declared as a TextView, so bind only accepts a TextView (or subclass) under the id
   * ddf_list_order_tips_container.
   */
  @NonNull
  public final TextView orderTipsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final JBUIAlphaTextView selectAll;

  @NonNull
  public final LinearLayout selectModeContainer;

  @NonNull
  public final View ddfListStatusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final JBUIAlphaTextView toolsExport;

  @NonNull
  public final JBUIAlphaTextView toolsOrder;

  @NonNull
  public final JBUIAlphaTextView toolsRealDelete;

  @NonNull
  public final JBUIAlphaTextView toolsRealExport;

  @NonNull
  public final JBUIAlphaTextView toolsRealShare;

  @NonNull
  public final JBUIAlphaTextView toolsRealStb;

  @NonNull
  public final JBUIAlphaTextView toolsShare;

  /**
   * Assigns each argument to its field unchecked. Nine parameters are JBUIAlphaTextView, so the
   * argument order in bind must match this list exactly, because a swap between two of them
   * compiles but binds the wrong views.
   */
  public ExamFragmentDocumentListBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaImageView ddfListAddView, @NonNull JBUIAlphaTextView ddfListComplete,
      @NonNull JBUIAlphaImageView ddfListMoreView,
      @NonNull LinearLayout ddfListNormalModeContainer,
      @NonNull TextView ddfListOrderTipsContainer, @NonNull RecyclerView ddfListRecyclerView,
      @NonNull JBUIAlphaTextView ddfListSelectAll,
      @NonNull LinearLayout ddfListSelectModeContainer, @NonNull View ddfListStatusBar,
      @NonNull JBUIAlphaImageView ddfListTitleBack, @NonNull TextView ddfListTitleView,
      @NonNull JBUIAlphaTextView ddfListToolsExport, @NonNull JBUIAlphaTextView ddfListToolsOrder,
      @NonNull JBUIAlphaTextView ddfListToolsRealDelete,
      @NonNull JBUIAlphaTextView ddfListToolsRealExport,
      @NonNull JBUIAlphaTextView ddfListToolsRealShare,
      @NonNull JBUIAlphaTextView ddfListToolsRealStb, @NonNull JBUIAlphaTextView ddfListToolsShare) {
    this.rootView = rootView;
    this.addView = ddfListAddView;
    this.complete = ddfListComplete;
    this.moreView = ddfListMoreView;
    this.normalModeContainer = ddfListNormalModeContainer;
    this.orderTipsContainer = ddfListOrderTipsContainer;
    this.recyclerView = ddfListRecyclerView;
    this.selectAll = ddfListSelectAll;
    this.selectModeContainer = ddfListSelectModeContainer;
    this.ddfListStatusBar = ddfListStatusBar;
    this.titleBack = ddfListTitleBack;
    this.titleView = ddfListTitleView;
    this.toolsExport = ddfListToolsExport;
    this.toolsOrder = ddfListToolsOrder;
    this.toolsRealDelete = ddfListToolsRealDelete;
    this.toolsRealExport = ddfListToolsRealExport;
    this.toolsRealShare = ddfListToolsRealShare;
    this.toolsRealStb = ddfListToolsRealStb;
    this.toolsShare = ddfListToolsShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, not any parent that inflate added it to.
    return rootView;
  }

  @NonNull
  public static ExamFragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and is left unattached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent; the
    // parent, if given, is used only to build the root's layout params before the manual addView
    // below.
    View root = inflater.inflate(R.layout.exam_fragment_document_list, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all 18 ids below; findChildViewById returns null for
   * an absent id, and a view of the wrong class under an id causes a ClassCastException at its
   * assignment.
   */
  @NonNull
  public static ExamFragmentDocumentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step writes id before its lookup, so a break leaves id on the first failing view; with
    // ddf_list_complete and ddf_list_recycler_view both absent, ddf_list_complete is the one
    // reported.
    missingId: {
      id = R.ViewIds.ddf_list_add_view;
      JBUIAlphaImageView ddfListAddView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListAddView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_complete;
      JBUIAlphaTextView ddfListComplete = ViewBindings.findChildViewById(rootView, id);
      if (ddfListComplete == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_more_view;
      JBUIAlphaImageView ddfListMoreView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_normal_mode_container;
      LinearLayout ddfListNormalModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfListNormalModeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_order_tips_container;
      TextView ddfListOrderTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfListOrderTipsContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_recycler_view;
      RecyclerView ddfListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_select_all;
      JBUIAlphaTextView ddfListSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ddfListSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_select_mode_container;
      LinearLayout ddfListSelectModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfListSelectModeContainer == null) {
        break missingId;
      }

      // Typed as plain View, so this lookup accepts any class of view.
      id = R.ViewIds.ddf_list_status_bar;
      View ddfListStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ddfListStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_title_back;
      JBUIAlphaImageView ddfListTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ddfListTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_title_view;
      TextView ddfListTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ddfListTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_export;
      JBUIAlphaTextView ddfListToolsExport = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsExport == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_order;
      JBUIAlphaTextView ddfListToolsOrder = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsOrder == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_delete;
      JBUIAlphaTextView ddfListToolsRealDelete = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealDelete == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_export;
      JBUIAlphaTextView ddfListToolsRealExport = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealExport == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_share;
      JBUIAlphaTextView ddfListToolsRealShare = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealShare == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_real_stb;
      JBUIAlphaTextView ddfListToolsRealStb = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsRealStb == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_list_tools_share;
      JBUIAlphaTextView ddfListToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (ddfListToolsShare == null) {
        break missingId;
      }

      // Only reached once every lookup found its view; a root that is not a LinearLayout fails
      // this cast with ClassCastException.
      return new ExamFragmentDocumentListBinding((LinearLayout) rootView, ddfListAddView,
          ddfListComplete, ddfListMoreView, ddfListNormalModeContainer, ddfListOrderTipsContainer,
          ddfListRecyclerView, ddfListSelectAll, ddfListSelectModeContainer, ddfListStatusBar,
          ddfListTitleBack, ddfListTitleView, ddfListToolsExport, ddfListToolsOrder,
          ddfListToolsRealDelete, ddfListToolsRealExport, ddfListToolsRealShare, ddfListToolsRealStb,
          ddfListToolsShare);
    }
    // Reached only through a break; the resource name gives package, type and entry for the
    // message, and getResourceName throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException ending in that resource name, e.g. one
    // naming the ddf_list_tools_share entry when only that last view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
