/*
 * Binds the exam_activity_cropper layout: a ConstraintLayout root and ten bound views. These
 * include a crop view, close and confirm image views, recapture, rotate and tips text views, an
 * adapter view, a preview area and a top bar. Nine are found by id inside the root, in declaration
 * order. statusHolder is the root itself, so rootView and statusHolder hold the same object. bind
 * either returns the complete binding or throws, naming the first id it could not find.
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
import com.elravia.exampaper.module.detail.errorclct.widget.ExamPickerCropView;

public final class ExamActivityCropperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View adapterView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ExamPickerCropView cropView;

  @NonNull
  public final ConstraintLayout previewArea;

  @NonNull
  public final TextView recaptureView;

  @NonNull
  public final TextView rotateView;

  @NonNull
  public final ConstraintLayout statusHolder;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Parameters are stored without validation. bind is the route that guarantees every child view
   * exists, and it passes the root again as errorsCropStatusHolder.
   */
  public ExamActivityCropperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View errorsCropAdapterView, @NonNull ImageView errorsCropClose,
      @NonNull ImageView errorsCropConfirm, @NonNull ExamPickerCropView errorsCropCropView,
      @NonNull ConstraintLayout errorsCropPreviewArea, @NonNull TextView errorsCropRecapture,
      @NonNull TextView errorsCropRotate, @NonNull ConstraintLayout errorsCropStatusHolder,
      @NonNull TextView errorsCropTipsView, @NonNull ConstraintLayout errorsCropTopBar) {
    this.rootView = rootView;
    this.adapterView = errorsCropAdapterView;
    this.closeButton = errorsCropClose;
    this.confirmButton = errorsCropConfirm;
    this.cropView = errorsCropCropView;
    this.previewArea = errorsCropPreviewArea;
    this.recaptureView = errorsCropRecapture;
    this.rotateView = errorsCropRotate;
    this.statusHolder = errorsCropStatusHolder;
    this.tipsView = errorsCropTipsView;
    this.topBar = errorsCropTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityCropperBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that belongs to no parent, so adding it to the screen is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params, with attach set to false. addView then does
    // the attaching, so attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.exam_activity_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityCropperBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null result at any step jumps past the return to the error path, leaving id at the failed
    // lookup. For example, if the rotate view and the top bar were both missing, the block would
    // exit at errors_crop_rotate, and that entry would be reported.
    missingId: {
      id = R.ViewIds.errors_crop_adapter_view;
      View adapterView = ViewBindings.findChildViewById(rootView, id);
      if (adapterView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_confirm;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_crop_view;
      ExamPickerCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_preview_area;
      ConstraintLayout previewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewArea == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_recapture;
      TextView recaptureView = ViewBindings.findChildViewById(rootView, id);
      if (recaptureView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_rotate;
      TextView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      // The root view itself is the status holder.
      ConstraintLayout statusHolder = (ConstraintLayout) rootView;

      // statusHolder was taken just above without any lookup, so it can never trigger the error
      // path. id still held the rotate id across that step and is only reassigned here.
      id = R.ViewIds.errors_crop_tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_crop_top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout twice: here for rootView and earlier for
      // statusHolder. A root of a different type fails with ClassCastException at that earlier
      // cast, before the tips and top bar lookups run.
      return new ExamActivityCropperBinding((ConstraintLayout) rootView, adapterView, closeButton,
          confirmButton, cropView, previewArea, recaptureView, rotateView, statusHolder, tipsView,
          topBar);
    }
    // Maps the failed id to its resource entry name so the message says which view is missing
    // rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
