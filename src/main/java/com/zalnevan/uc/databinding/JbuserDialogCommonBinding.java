/*
 * Binds the common dialog layout: a title, content text, an image with a companion space view, and
 * negative and positive buttons under a LinearLayout root. inflate creates the tree and hands its
 * root to bind. bind resolves the six ids in order and throws on the first one missing, so every
 * field of a returned instance is set.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

/**
 * Field names drop the jbuser_dialog_common_ prefix of their ids; for example, titleText comes
 * from jbuser_dialog_common_title_text.
 */
public final class JbuserDialogCommonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  /**
   * Typed only as View, so the layout may place any widget under this id without breaking bind.
   */
  @NonNull
  public final View imageSpace;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView titleText;

  /**
   * Four of the six parameters are TextView, so passing negativeButton and positiveButton in
   * swapped order still compiles; keep bind's argument order in step with this list.
   */
  public JbuserDialogCommonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText,
      @NonNull View imageSpace,
      @NonNull ImageView imageView,
      @NonNull TextView negativeButton,
      @NonNull TextView positiveButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.imageSpace = imageSpace;
    this.imageView = imageView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JbuserDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JbuserDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, not parent, because attachToRoot is false; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.jbuser_dialog_common, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbuserDialogCommonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // The first null among the six lookups leaves this block early, so later ids go unchecked on
    // that call.
    missingId: {
      id = R.id.jbuser_dialog_common_content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.jbuser_dialog_common_image_space;
      View imageSpace = ViewBindings.findChildViewById(rootView, id);
      if (imageSpace == null) {
        break missingId;
      }

      id = R.id.jbuser_dialog_common_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.jbuser_dialog_common_negative_button;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.jbuser_dialog_common_positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.jbuser_dialog_common_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new JbuserDialogCommonBinding((LinearLayout) rootView, contentText, imageSpace, imageView, negativeButton, positiveButton, titleText);
    }
    // Builds the exception message from the id of the lookup that broke out, in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
