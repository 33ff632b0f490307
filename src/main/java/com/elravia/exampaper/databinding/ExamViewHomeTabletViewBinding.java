/*
 * Binds the tablet home tab bar: a camera image view plus five linear layouts for the file, home,
 * mine and tool tabs and their container. inflate adds exam_view_home_tablet_view into the given
 * parent and binds against that parent, so the parent is both the binding's root and the view
 * searched for the six children. bind fails fast with the first unresolved ID, so a caller that
 * receives a binding can use every field without null checks.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;

public final class ExamViewHomeTabletViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JBUIAlphaImageView homeTabCameraView;

  @NonNull
  public final LinearLayout homeTabFileView;

  @NonNull
  public final LinearLayout homeTabHomeView;

  @NonNull
  public final LinearLayout homeTabMineView;

  @NonNull
  public final LinearLayout homeTabTabContainer;

  @NonNull
  public final LinearLayout homeTabToolView;

  public ExamViewHomeTabletViewBinding(@NonNull View rootView,
      @NonNull JBUIAlphaImageView homeTabCameraView, @NonNull LinearLayout homeTabFileView,
      @NonNull LinearLayout homeTabHomeView, @NonNull LinearLayout homeTabMineView,
      @NonNull LinearLayout homeTabTabContainer, @NonNull LinearLayout homeTabToolView) {
    this.rootView = rootView;
    this.homeTabCameraView = homeTabCameraView;
    this.homeTabFileView = homeTabFileView;
    this.homeTabHomeView = homeTabHomeView;
    this.homeTabMineView = homeTabMineView;
    this.homeTabTabContainer = homeTabTabContainer;
    this.homeTabToolView = homeTabToolView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewHomeTabletViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the parent is both the container for the
    // layout and the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_home_tablet_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewHomeTabletViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run camera, file, home, mine, container, tool. If the mine view is absent, id still
    // holds home_tab_mine_view when the break jumps out, so the exception names it and the last
    // two views are never looked up.
    missingId: {
      id = R.ViewIds.home_tab_camera_view;
      JBUIAlphaImageView homeTabCameraView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabCameraView == null) {
        break missingId;
      }

      id = R.ViewIds.home_tab_file_view;
      LinearLayout homeTabFileView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabFileView == null) {
        break missingId;
      }

      id = R.ViewIds.home_tab_home_view;
      LinearLayout homeTabHomeView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabHomeView == null) {
        break missingId;
      }

      id = R.ViewIds.home_tab_mine_view;
      LinearLayout homeTabMineView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabMineView == null) {
        break missingId;
      }

      id = R.ViewIds.home_tab_tab_container;
      LinearLayout homeTabTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTabContainer == null) {
        break missingId;
      }

      id = R.ViewIds.home_tab_tool_view;
      LinearLayout homeTabToolView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabToolView == null) {
        break missingId;
      }

      return new ExamViewHomeTabletViewBinding(rootView, homeTabCameraView, homeTabFileView,
          homeTabHomeView, homeTabMineView, homeTabTabContainer, homeTabToolView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
