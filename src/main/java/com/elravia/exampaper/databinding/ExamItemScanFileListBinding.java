/*
 * Binds the scan-file list item: a JBUIRoundConstraintLayout root with fifteen required children,
 * made up of text views, image views, a plain divider view, a rounded frame container and several
 * JBUIAlpha views. inflate builds the tree from the layout resource and hands it to bind. bind
 * resolves each child by id in the same order as the fields and constructs the holder only after
 * all fifteen were found, so every public field is non-null. The holder keeps only these final
 * references and has no other state.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemScanFileListBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView cexpireView;

  @NonNull
  public final ImageView cflagView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final JBUIRoundFrameLayout imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView pagesView;

  @NonNull
  public final JBUIRoundTextView tagView;

  @NonNull
  public final JBUIAlphaLinearLayout toolsCloud;

  @NonNull
  public final ImageView toolsCloudImage;

  @NonNull
  public final JBUIAlphaTextView toolsCloudText;

  @NonNull
  public final JBUIAlphaTextView toolsDelete;

  @NonNull
  public final JBUIAlphaTextView toolsRename;

  @NonNull
  public final JBUIAlphaTextView toolsShare;

  public ExamItemScanFileListBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView cexpireView, @NonNull ImageView cflagView,
      @NonNull TextView dateView, @NonNull View dividerView,
      @NonNull JBUIRoundFrameLayout imageContainer, @NonNull ImageView imageView,
      @NonNull TextView nameView, @NonNull TextView pagesView, @NonNull JBUIRoundTextView tagView,
      @NonNull JBUIAlphaLinearLayout toolsCloud, @NonNull ImageView toolsCloudImage,
      @NonNull JBUIAlphaTextView toolsCloudText, @NonNull JBUIAlphaTextView toolsDelete,
      @NonNull JBUIAlphaTextView toolsRename, @NonNull JBUIAlphaTextView toolsShare) {
    this.rootView = rootView;
    this.cexpireView = cexpireView;
    this.cflagView = cflagView;
    this.dateView = dateView;
    this.dividerView = dividerView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.nameView = nameView;
    this.pagesView = pagesView;
    this.tagView = tagView;
    this.toolsCloud = toolsCloud;
    this.toolsCloudImage = toolsCloudImage;
    this.toolsCloudText = toolsCloudText;
    this.toolsDelete = toolsDelete;
    this.toolsRename = toolsRename;
    this.toolsShare = toolsShare;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemScanFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemScanFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachment waits
    // for the explicit addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_item_scan_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemScanFileListBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Only the first missing view in this order is reported. For example, if the first thirteen
    // lookups succeed and scan_file_item_tools_rename is absent, id holds that id at the break and
    // toolsShare is never searched, even if it is absent too.
    missingId: {
      id = R.ViewIds.scan_file_item_cexpire_view;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment; a view that has this id but a different class throws ClassCastException here
      // instead of taking the missing-view path.
      JBUIRoundTextView cexpireView = ViewBindings.findChildViewById(rootView, id);
      if (cexpireView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_cflag_view;
      ImageView cflagView = ViewBindings.findChildViewById(rootView, id);
      if (cflagView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_divider_view;
      // dividerView is declared as a plain View, so a view of any class with this id satisfies the
      // lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_image_container;
      JBUIRoundFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_pages_view;
      TextView pagesView = ViewBindings.findChildViewById(rootView, id);
      if (pagesView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tag_view;
      JBUIRoundTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_cloud;
      JBUIAlphaLinearLayout toolsCloud = ViewBindings.findChildViewById(rootView, id);
      if (toolsCloud == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_cloud_image;
      ImageView toolsCloudImage = ViewBindings.findChildViewById(rootView, id);
      if (toolsCloudImage == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_cloud_text;
      JBUIAlphaTextView toolsCloudText = ViewBindings.findChildViewById(rootView, id);
      if (toolsCloudText == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_delete;
      JBUIAlphaTextView toolsDelete = ViewBindings.findChildViewById(rootView, id);
      if (toolsDelete == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_rename;
      JBUIAlphaTextView toolsRename = ViewBindings.findChildViewById(rootView, id);
      if (toolsRename == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_share;
      JBUIAlphaTextView toolsShare = ViewBindings.findChildViewById(rootView, id);
      if (toolsShare == null) {
        break missingId;
      }

      // All fifteen locals are non-null here because each null check above would have broken out;
      // the cast requires rootView to be a JBUIRoundConstraintLayout.
      return new ExamItemScanFileListBinding((JBUIRoundConstraintLayout) rootView, cexpireView,
          cflagView, dateView, dividerView, imageContainer, imageView, nameView, pagesView,
          tagView, toolsCloud, toolsCloudImage, toolsCloudText, toolsDelete, toolsRename,
          toolsShare);
    }
    // Reached only through a break, so id is the one whose lookup returned null; getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
