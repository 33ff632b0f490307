/*
 * Holds typed references to the views of the exam_activity_pick_answer layout, which has a camera
 * capture area (preview, shutter, album and close controls) and a crop area (crop view, confirm,
 * recapture, back and title). inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks up every required child by ID in a fixed order and throws on the first
 * absent one; otherwise it passes all fourteen views to the constructor. Every field is final and
 * set once, so a binding never points at a different view later.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.errorclct.widget.ExamPickerCropView;

public final class ExamActivityPickAnswerBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts whatever root it receives to LinearLayout, so the
   * layout's outermost element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView captureAlbum;

  @NonNull
  public final ImageView captureCapture;

  @NonNull
  public final ImageView captureClose;

  @NonNull
  public final ConstraintLayout captureContainer;

  /**
   * CameraX preview surface for the capture area. This binding only stores it; starting the camera
   * and attaching a preview use case happen elsewhere.
   */
  @NonNull
  public final PreviewView capturePreviewView;

  @NonNull
  public final ConstraintLayout captureTopBar;

  @NonNull
  public final JBUIRoundTextView cropConfirmButton;

  @NonNull
  public final LinearLayout cropContainer;

  @NonNull
  public final ExamPickerCropView cropImageView;

  @NonNull
  public final JBUIAlphaTextView cropRecapture;

  @NonNull
  public final JBUIAlphaImageView cropTitleBack;

  @NonNull
  public final TextView cropTitleView;

  @NonNull
  public final View statusBar;

  /**
   * Stores each reference exactly as given, with no lookups and no checks. bind is the path that
   * verifies every view exists before it calls this.
   */
  public ExamActivityPickAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pickAnswerCaptureAlbum, @NonNull ImageView pickAnswerCaptureCapture,
      @NonNull ImageView pickAnswerCaptureClose,
      @NonNull ConstraintLayout pickAnswerCaptureContainer,
      @NonNull PreviewView pickAnswerCapturePreviewView,
      @NonNull ConstraintLayout pickAnswerCaptureTopBar,
      @NonNull JBUIRoundTextView pickAnswerCropConfirmButton,
      @NonNull LinearLayout pickAnswerCropContainer,
      @NonNull ExamPickerCropView pickAnswerCropImageView,
      @NonNull JBUIAlphaTextView pickAnswerCropRecapture,
      @NonNull JBUIAlphaImageView pickAnswerCropTitleBack, @NonNull TextView pickAnswerCropTitleView,
      @NonNull View pickAnswerStatusBar) {
    this.rootView = rootView;
    this.captureAlbum = pickAnswerCaptureAlbum;
    this.captureCapture = pickAnswerCaptureCapture;
    this.captureClose = pickAnswerCaptureClose;
    this.captureContainer = pickAnswerCaptureContainer;
    this.capturePreviewView = pickAnswerCapturePreviewView;
    this.captureTopBar = pickAnswerCaptureTopBar;
    this.cropConfirmButton = pickAnswerCropConfirmButton;
    this.cropContainer = pickAnswerCropContainer;
    this.cropImageView = pickAnswerCropImageView;
    this.cropRecapture = pickAnswerCropRecapture;
    this.cropTitleBack = pickAnswerCropTitleBack;
    this.cropTitleView = pickAnswerCropTitleView;
    this.statusBar = pickAnswerStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ExamActivityPickAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityPickAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build matching layout
    // params. The explicit addView below then attaches the root, and bind works on the same tree
    // either way.
    View root = inflater.inflate(R.layout.exam_activity_pick_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all thirteen child views are found. The lookup order decides which
   * ID is reported when several are missing.
   */
  @NonNull
  public static ExamActivityPickAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.ViewIds.pick_answer_capture_album;
      // findChildViewById searches below the root, so a view with this ID anywhere in the tree
      // matches. The root itself is never matched.
      TextView captureAlbum = ViewBindings.findChildViewById(rootView, id);
      if (captureAlbum == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_capture_capture;
      ImageView captureCapture = ViewBindings.findChildViewById(rootView, id);
      if (captureCapture == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_capture_close;
      ImageView captureClose = ViewBindings.findChildViewById(rootView, id);
      if (captureClose == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_capture_container;
      ConstraintLayout captureContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureContainer == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_capture_preview_view;
      PreviewView capturePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (capturePreviewView == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_capture_top_bar;
      ConstraintLayout captureTopBar = ViewBindings.findChildViewById(rootView, id);
      if (captureTopBar == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_crop_confirm_button;
      JBUIRoundTextView cropConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (cropConfirmButton == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_crop_container;
      LinearLayout cropContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropContainer == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_crop_image_view;
      ExamPickerCropView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_crop_recapture;
      JBUIAlphaTextView cropRecapture = ViewBindings.findChildViewById(rootView, id);
      if (cropRecapture == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_crop_title_back;
      JBUIAlphaImageView cropTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (cropTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_crop_title_view;
      TextView cropTitleView = ViewBindings.findChildViewById(rootView, id);
      if (cropTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.pick_answer_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even after every
      // child lookup has succeeded.
      return new ExamActivityPickAnswerBinding((LinearLayout) rootView, captureAlbum,
          captureCapture, captureClose, captureContainer, capturePreviewView, captureTopBar,
          cropConfirmButton, cropContainer, cropImageView, cropRecapture, cropTitleBack,
          cropTitleView, statusBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name (package:id/entry), so the message names the absent layout entry. If the whole layout
    // lacked these IDs, the message would name pick_answer_capture_album, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
