/*
 * Binds the permission screen layout, exposing its root and thirteen child views as final fields:
 * a title bar, a status-bar view and two parallel groups of camera and storage views. The inflate
 * overloads create the hierarchy and pass it to bind. bind looks up each child in a fixed order,
 * builds the instance only when all are present, and otherwise throws a NullPointerException
 * naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;

public final class ExamActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The camera fields and the storage fields form two groups of five (arrow, container, desc,
   * status, title) with matching types, so code written for one group can mirror the other by
   * switching the prefix.
   */
  @NonNull
  public final ImageView cameraArrow;

  /**
   * Typed as JBUIAlphaConstraintLayout rather than a plain container, so callers can use that
   * class's own API on it directly.
   */
  @NonNull
  public final JBUIAlphaConstraintLayout cameraContainer;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final TextView cameraStatus;

  @NonNull
  public final TextView cameraTitle;

  /**
   * A plain View; bind checks only that it exists, not its concrete type.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView storageArrow;

  @NonNull
  public final JBUIAlphaConstraintLayout storageContainer;

  @NonNull
  public final TextView storageDesc;

  @NonNull
  public final TextView storageStatus;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Seven TextView arguments sit among the parameters, so a swapped pair, such as cameraDesc and
   * cameraStatus, would compile yet bind text to the wrong views; keep this order aligned with the
   * call in bind.
   */
  public ExamActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionCameraArrow,
      @NonNull JBUIAlphaConstraintLayout permissionCameraContainer,
      @NonNull TextView permissionCameraDesc, @NonNull TextView permissionCameraStatus,
      @NonNull TextView permissionCameraTitle, @NonNull View permissionStatusBar,
      @NonNull ImageView permissionStorageArrow,
      @NonNull JBUIAlphaConstraintLayout permissionStorageContainer,
      @NonNull TextView permissionStorageDesc, @NonNull TextView permissionStorageStatus,
      @NonNull TextView permissionStorageTitle, @NonNull JBUIAlphaImageView permissionTitleBack,
      @NonNull TextView permissionTitleView) {
    this.root = rootView;
    this.cameraArrow = permissionCameraArrow;
    this.cameraContainer = permissionCameraContainer;
    this.cameraDesc = permissionCameraDesc;
    this.cameraStatus = permissionCameraStatus;
    this.cameraTitle = permissionCameraTitle;
    this.statusBar = permissionStatusBar;
    this.storageArrow = permissionStorageArrow;
    this.storageContainer = permissionStorageContainer;
    this.storageDesc = permissionStorageDesc;
    this.storageStatus = permissionStorageStatus;
    this.storageTitle = permissionStorageTitle;
    this.titleBack = permissionTitleBack;
    this.titleView = permissionTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExamActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the returned root is detached
    // and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root itself, which bind needs; a
    // non-null parent still lets the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.exam_activity_permission, parent, false);
    // With attachToParent true, parent must not be null, otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityPermissionBinding bind(@NonNull View rootView) {
    // Assigned before every lookup and read only after the labeled block, so it always identifies
    // the lookup that failed.
    int id;
    missingId: {
      // Checks proceed camera group, status bar, storage group, then title; if both camera_arrow
      // and storage_title were absent, only camera_arrow would be named.
      id = R.ViewIds.permission_camera_arrow;
      ImageView permissionCameraArrow = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraArrow == null) {
        break missingId;
      }

      id = R.ViewIds.permission_camera_container;
      JBUIAlphaConstraintLayout permissionCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraContainer == null) {
        break missingId;
      }

      id = R.ViewIds.permission_camera_desc;
      TextView permissionCameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraDesc == null) {
        break missingId;
      }

      id = R.ViewIds.permission_camera_status;
      TextView permissionCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraStatus == null) {
        break missingId;
      }

      id = R.ViewIds.permission_camera_title;
      TextView permissionCameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraTitle == null) {
        break missingId;
      }

      id = R.ViewIds.permission_status_bar;
      View permissionStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.permission_storage_arrow;
      ImageView permissionStorageArrow = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageArrow == null) {
        break missingId;
      }

      id = R.ViewIds.permission_storage_container;
      JBUIAlphaConstraintLayout permissionStorageContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageContainer == null) {
        break missingId;
      }

      id = R.ViewIds.permission_storage_desc;
      TextView permissionStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageDesc == null) {
        break missingId;
      }

      id = R.ViewIds.permission_storage_status;
      TextView permissionStorageStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageStatus == null) {
        break missingId;
      }

      id = R.ViewIds.permission_storage_title;
      TextView permissionStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageTitle == null) {
        break missingId;
      }

      id = R.ViewIds.permission_title_back;
      JBUIAlphaImageView permissionTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.permission_title_view;
      TextView permissionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleView == null) {
        break missingId;
      }

      // All thirteen children were found; the root is cast to LinearLayout, which fails with
      // ClassCastException if the layout's root has another type.
      return new ExamActivityPermissionBinding((LinearLayout) rootView, permissionCameraArrow,
          permissionCameraContainer, permissionCameraDesc, permissionCameraStatus,
          permissionCameraTitle, permissionStatusBar, permissionStorageArrow,
          permissionStorageContainer, permissionStorageDesc, permissionStorageStatus,
          permissionStorageTitle, permissionTitleBack, permissionTitleView);
    }
    // Only reached through a break; getResourceName gives the missing view's package:type/entry
    // name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
