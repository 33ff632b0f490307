/*
 * Gives typed access to seven required children of the exam_fragment_image_edit_crop layout and to
 * its LinearLayout root. A caller either inflates the layout through an inflate overload, which
 * ends in bind, or hands an existing tree to bind. bind resolves the indicator, the view pager,
 * the confirm button and four tool buttons one at a time, in that order. It builds the binding
 * only once all seven are found; otherwise it throws with the name of the first missing id. The
 * binding keeps no state beyond these final references.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.imgedit.widget.ImageEditPageIndicator;

/**
 * 图片编辑裁切界面
 */
public final class ExamFragmentImageEditCropBinding implements ViewBinding {
  /**
   * Always the exact view passed to bind; getRoot returns this same instance.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageEditPageIndicator imageEditCropIndicator;

  @NonNull
  public final ViewPager2 imageEditCropViewPager;

  @NonNull
  public final JBUIRoundTextView imgEditConfirmButton;

  @NonNull
  public final JBUIAlphaTextView imgEditToolSelectAll;

  @NonNull
  public final JBUIAlphaTextView imgEditToolSelectAuto;

  @NonNull
  public final JBUIAlphaTextView imgEditToolTurnLeft;

  @NonNull
  public final JBUIAlphaTextView imgEditToolTurnRight;

  /**
   * Stores the views as given, with no checks, so the non-null guarantee holds only for bindings
   * that come from bind.
   */
  public ExamFragmentImageEditCropBinding(@NonNull LinearLayout rootView,
      @NonNull ImageEditPageIndicator imageEditCropIndicator,
      @NonNull ViewPager2 imageEditCropViewPager,
      @NonNull JBUIRoundTextView imgEditConfirmButton,
      @NonNull JBUIAlphaTextView imgEditToolSelectAll,
      @NonNull JBUIAlphaTextView imgEditToolSelectAuto,
      @NonNull JBUIAlphaTextView imgEditToolTurnLeft,
      @NonNull JBUIAlphaTextView imgEditToolTurnRight) {
    this.rootView = rootView;
    this.imageEditCropIndicator = imageEditCropIndicator;
    this.imageEditCropViewPager = imageEditCropViewPager;
    this.imgEditConfirmButton = imgEditConfirmButton;
    this.imgEditToolSelectAll = imgEditToolSelectAll;
    this.imgEditToolSelectAuto = imgEditToolSelectAuto;
    this.imgEditToolTurnLeft = imgEditToolTurnLeft;
    this.imgEditToolTurnRight = imgEditToolTurnRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFragmentImageEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams from the root element's layout
    // attributes. The caller must set them, or rely on the defaults of whatever container the root
    // is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentImageEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_fragment_image_edit_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentImageEditCropBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // The lookups follow the same order as the constructor's parameters. Adding a view means
    // adding a step here, a constructor parameter and a field, all kept in line.
    missingId: {
      id = R.ViewIds.image_edit_crop_indicator;
      ImageEditPageIndicator imageEditCropIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageEditCropIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.image_edit_crop_view_pager;
      ViewPager2 imageEditCropViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageEditCropViewPager == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_confirm_button;
      JBUIRoundTextView imgEditConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (imgEditConfirmButton == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_tool_select_all;
      JBUIAlphaTextView imgEditToolSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imgEditToolSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_tool_select_auto;
      JBUIAlphaTextView imgEditToolSelectAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgEditToolSelectAuto == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_tool_turn_left;
      JBUIAlphaTextView imgEditToolTurnLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgEditToolTurnLeft == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_tool_turn_right;
      JBUIAlphaTextView imgEditToolTurnRight = ViewBindings.findChildViewById(rootView, id);
      if (imgEditToolTurnRight == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other type throws
      // ClassCastException, even when every child was found.
      return new ExamFragmentImageEditCropBinding((LinearLayout) rootView, imageEditCropIndicator,
          imageEditCropViewPager, imgEditConfirmButton, imgEditToolSelectAll, imgEditToolSelectAuto,
          imgEditToolTurnLeft, imgEditToolTurnRight);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which is readable in
    // a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
