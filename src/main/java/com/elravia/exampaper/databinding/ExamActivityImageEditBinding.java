/*
 * Holds typed references to the views of the exam_activity_image_edit layout: a LinearLayout root,
 * a fragment container, a status bar view and a title row of back, title and replace views. Both
 * inflate methods end in bind, and bind can also take a root that was already inflated. bind looks
 * up each child by id and either builds the binding or throws with the first missing id, so every
 * field of a returned binding is non-null.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;

public final class ExamActivityImageEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;
  @NonNull
  public final JBUIAlphaTextView titleReplace;
  /**
   * Keeps the root and the five children that bind found; each field drops its id's prefix, so
   * titleReplace is the view with id img_edit_title_replace.
   */
  public ExamActivityImageEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imageEditFragContainer, @NonNull View imageEditStatusBar,
      @NonNull JBUIAlphaImageView imageEditTitleBack, @NonNull TextView imageEditTitleView,
      @NonNull JBUIAlphaTextView imgEditTitleReplace) {
    this.rootView = rootView;
    this.fragContainer = imageEditFragContainer;
    this.statusBar = imageEditStatusBar;
    this.titleBack = imageEditTitleBack;
    this.titleView = imageEditTitleView;
    this.titleReplace = imgEditTitleReplace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root layout params, while attaching stays false so the
    // returned root is the layout itself and not the parent; addView attaches it only when the
    // caller asks.
    View root = inflater.inflate(R.layout.exam_activity_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityImageEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and leaves id
    // holding the view that was not found.
    missingId: {
      id = R.ViewIds.image_edit_frag_container;
      FrameLayout imageEditFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageEditFragContainer == null) {
        break missingId;
      }

      id = R.ViewIds.image_edit_status_bar;
      View imageEditStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (imageEditStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.image_edit_title_back;
      JBUIAlphaImageView imageEditTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (imageEditTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.image_edit_title_view;
      TextView imageEditTitleView = ViewBindings.findChildViewById(rootView, id);
      if (imageEditTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.img_edit_title_replace;
      JBUIAlphaTextView imgEditTitleReplace= ViewBindings.findChildViewById(rootView, id);
      if (imgEditTitleReplace == null) {
        break missingId;
      }

      return new ExamActivityImageEditBinding((LinearLayout) rootView, imageEditFragContainer,
          imageEditStatusBar, imageEditTitleBack, imageEditTitleView,imgEditTitleReplace);
    }
    // getResourceName turns the raw int id into a package:type/name string, so the message names
    // the view, for example id/image_edit_title_view, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
