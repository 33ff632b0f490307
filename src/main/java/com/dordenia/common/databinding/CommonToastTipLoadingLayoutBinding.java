/*
 * Binds the loading toast layout to a typed holder of its LinearLayout root and content TextView.
 * inflate creates the view and optionally adds it to a parent, then bind checks for the required
 * child.
 */
package com.dordenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordenia.common.R;

public final class CommonToastTipLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  public CommonToastTipLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToastTipLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToastTipLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added afterwards, so the root stays the
    // view handed to bind.
    View root = inflater.inflate(R.layout.common_toast_tip_loading_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToastTipLoadingLayoutBinding bind(@NonNull View rootView) {
    // a missing child view breaks out of the block to the exception below
    int id;
    missingId: {
      id = R.id.common_toast_tip_center_content;
      // The child is found by id among the root's children.
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Any root that is not a LinearLayout causes a ClassCastException here.
      return new CommonToastTipLoadingLayoutBinding((LinearLayout) rootView, contentView);
    }
    // Turns the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
