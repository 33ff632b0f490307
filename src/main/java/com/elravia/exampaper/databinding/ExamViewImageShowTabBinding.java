/*
 * Binds three rounded tab labels for color, origin and print. inflate adds
 * exam_view_image_show_tab to the given parent and binds that parent, so getRoot returns the
 * parent and the three tabs are found among its descendants. A binding is produced only when all
 * three tabs resolve; otherwise bind throws naming the first missing one.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamViewImageShowTabBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JBUIRoundTextView imgShowTabColor;

  @NonNull
  public final JBUIRoundTextView imgShowTabOrigin;

  @NonNull
  public final JBUIRoundTextView imgShowTabPrint;

  public ExamViewImageShowTabBinding(@NonNull View rootView,
      @NonNull JBUIRoundTextView imgShowTabColor, @NonNull JBUIRoundTextView imgShowTabOrigin,
      @NonNull JBUIRoundTextView imgShowTabPrint) {
    this.rootView = rootView;
    this.imgShowTabColor = imgShowTabColor;
    this.imgShowTabOrigin = imgShowTabOrigin;
    this.imgShowTabPrint = imgShowTabPrint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewImageShowTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null because it receives the inflated tabs and is then the root passed
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_image_show_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewImageShowTabBinding bind(@NonNull View rootView) {
    int id;
    // The tabs are searched in the order color, origin, print. A layout missing both origin and
    // print reports img_show_tab_origin, because id is left at that value when the break leaves
    // the block.
    missingId: {
      id = R.ViewIds.img_show_tab_color;
      JBUIRoundTextView imgShowTabColor = ViewBindings.findChildViewById(rootView, id);
      if (imgShowTabColor == null) {
        break missingId;
      }

      id = R.ViewIds.img_show_tab_origin;
      JBUIRoundTextView imgShowTabOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imgShowTabOrigin == null) {
        break missingId;
      }

      id = R.ViewIds.img_show_tab_print;
      JBUIRoundTextView imgShowTabPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgShowTabPrint == null) {
        break missingId;
      }

      return new ExamViewImageShowTabBinding(rootView, imgShowTabColor, imgShowTabOrigin,
          imgShowTabPrint);
    }
    // This NullPointerException reports a missing layout element, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
