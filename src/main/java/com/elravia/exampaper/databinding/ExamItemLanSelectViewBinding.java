/*
 * Binds the exam_item_lan_select_view layout, a ConstraintLayout root holding a check image, a
 * second image and a name text view. inflate creates the layout and calls bind. bind resolves the
 * three views in the order check, image, name and stops at the first one missing, throwing a
 * NullPointerException with that view's resource name.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemLanSelectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  /**
   * Assigns the views without checks. bind is the path that guarantees none is missing, and the
   * parameter names keep the language_select prefix that the fields drop.
   */
  public ExamItemLanSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageSelectCheckView, @NonNull ImageView languageSelectImageView,
      @NonNull TextView languageSelectNameView) {
    this.rootView = rootView;
    this.checkView = languageSelectCheckView;
    this.imageView = languageSelectImageView;
    this.nameView = languageSelectNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemLanSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes go unresolved and the caller must set
    // layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemLanSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the item root, not the parent, is bound. attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.exam_item_lan_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemLanSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the error names the right view.
    missingId: {
      id = R.ViewIds.language_select_check_view;
      ImageView languageSelectCheckView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectCheckView == null) {
        break missingId;
      }

      id = R.ViewIds.language_select_image_view;
      ImageView languageSelectImageView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectImageView == null) {
        break missingId;
      }

      id = R.ViewIds.language_select_name_view;
      TextView languageSelectNameView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectNameView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ExamItemLanSelectViewBinding((ConstraintLayout) rootView, languageSelectCheckView,
          languageSelectImageView, languageSelectNameView);
    }
    // Example: with the check view present but the image view absent, id holds
    // language_select_image_view here, and the name view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
