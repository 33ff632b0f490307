/*
 * Binds a cover widget that exposes a single image view named as a button. inflate places
 * exam_view_vip_cover_widget into the required parent and binds that parent, so the parent is the
 * root.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamViewVipCoverWidgetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView examVipCoverButton;

  public ExamViewVipCoverWidgetBinding(@NonNull View rootView,
      @NonNull ImageView examVipCoverButton) {
    this.rootView = rootView;
    this.examVipCoverButton = examVipCoverButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewVipCoverWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is refused because the parent receives the layout and is then searched as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_vip_cover_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewVipCoverWidgetBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: a single lookup either succeeds or throws
    // naming exam_vip_cover_button through its resource name.
    int id = R.ViewIds.exam_vip_cover_button;
    ImageView examVipCoverButton = ViewBindings.findChildViewById(rootView, id);
    if (examVipCoverButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ExamViewVipCoverWidgetBinding(rootView, examVipCoverButton);
  }
}
