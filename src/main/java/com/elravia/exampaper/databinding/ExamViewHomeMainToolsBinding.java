/*
 * Gives typed fields for the views of the home tools section so callers don't repeat lookups.
 * inflate adds the exam_view_home_main_tools layout straight into the supplied parent and then
 * passes that same parent to bind, so the parent itself becomes rootView. bind looks up four
 * children in a fixed order. It builds the binding only when all four are found, and otherwise
 * throws naming the first absent ID.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;

public final class ExamViewHomeMainToolsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JBUIAlphaTextView moreView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout titleContainer;

  public ExamViewHomeMainToolsBinding(@NonNull View rootView,
      @NonNull JBUIAlphaTextView homeToolsViewMore,
      @NonNull RecyclerView homeToolsViewRecyclerView, @NonNull TextView homeToolsViewTitle,
      @NonNull ConstraintLayout homeToolsViewTitleContainer) {
    this.rootView = rootView;
    this.moreView = homeToolsViewMore;
    this.recyclerView = homeToolsViewRecyclerView;
    this.titleView = homeToolsViewTitle;
    this.titleContainer = homeToolsViewTitleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewHomeMainToolsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are placed directly in it and it becomes
    // the binding's root, so without one there is nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_home_main_tools, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewHomeMainToolsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the ID
    // that was not found. For example, if the more view and recycler view exist but the title view
    // does not, the message names home_tools_view_title and the container is never searched.
    missingId: {
      id = R.ViewIds.home_tools_view_more;
      JBUIAlphaTextView homeToolsViewMore = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsViewMore == null) {
        break missingId;
      }

      id = R.ViewIds.home_tools_view_recycler_view;
      RecyclerView homeToolsViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsViewRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.home_tools_view_title;
      TextView homeToolsViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsViewTitle == null) {
        break missingId;
      }

      id = R.ViewIds.home_tools_view_title_container;
      ConstraintLayout homeToolsViewTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsViewTitleContainer == null) {
        break missingId;
      }

      return new ExamViewHomeMainToolsBinding(rootView, homeToolsViewMore,
          homeToolsViewRecyclerView, homeToolsViewTitle, homeToolsViewTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
