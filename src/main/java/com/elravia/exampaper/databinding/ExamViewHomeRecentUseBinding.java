/*
 * Gives typed access to the recent-use section of the home screen: an empty-state layout, a more
 * button, a list and a title. inflate places exam_view_home_recent_use inside the given parent and
 * binds against that parent, so getRoot returns the parent rather than a separate inflated view.
 * bind resolves the four children in order and throws if any is absent, so a binding only exists
 * when every field is non-null.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;

public final class ExamViewHomeRecentUseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final JBUIAlphaTextView moreView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView homeRecentTitleView;

  public ExamViewHomeRecentUseBinding(@NonNull View rootView,
      @NonNull LinearLayout homeRecentEmptyView, @NonNull JBUIAlphaTextView homeRecentMoreView,
      @NonNull RecyclerView homeRecentRecyclerView, @NonNull TextView homeRecentTitleView) {
    this.rootView = rootView;
    this.emptyView = homeRecentEmptyView;
    this.moreView = homeRecentMoreView;
    this.recyclerView = homeRecentRecyclerView;
    this.homeRecentTitleView = homeRecentTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewHomeRecentUseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is no container to receive the layout and nothing for bind to search,
    // so a null parent fails at once with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_home_recent_use, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewHomeRecentUseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is set
    // just before each search, the exception reports the first missing view in the order empty,
    // more, list, title.
    missingId: {
      id = R.ViewIds.home_recent_empty_view;
      LinearLayout homeRecentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.home_recent_more_view;
      JBUIAlphaTextView homeRecentMoreView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.home_recent_recycler_view;
      RecyclerView homeRecentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.home_recent_title_view;
      TextView homeRecentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentTitleView == null) {
        break missingId;
      }

      return new ExamViewHomeRecentUseBinding(rootView, homeRecentEmptyView, homeRecentMoreView,
          homeRecentRecyclerView, homeRecentTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
