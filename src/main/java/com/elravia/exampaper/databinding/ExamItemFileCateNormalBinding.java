/*
 * Holds direct references to the views of the exam_item_file_cate_normal item layout, so callers
 * can fill in an item and its tool views without repeated lookups. Both inflate overloads build
 * the layout and hand its root to bind. bind finds each of the fifteen child views by id in a
 * fixed order and stops at the first one that is absent, naming it in a NullPointerException. bind
 * also accepts a view inflated elsewhere, as long as its root is a JBUIRoundConstraintLayout. Past
 * construction the object keeps no state beyond these final references.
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

public final class ExamItemFileCateNormalBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView expireView;

  @NonNull
  public final ImageView flagView;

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

  /**
   * Container for the cloud action. toolsCloudImage and toolsCloudText are looked up from the
   * whole root, not from this view, so binding does not depend on them being nested inside it.
   */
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

  /**
   * Stores each view as given, with no checks. bind confirms that every view is present before
   * calling this, while direct callers must pass matching views themselves. The parameters keep
   * the layout's scan_file_item prefix and the fields drop it.
   */
  public ExamItemFileCateNormalBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView scanFileItemCexpireView, @NonNull ImageView scanFileItemCflagView,
      @NonNull TextView scanFileItemDateView, @NonNull View scanFileItemDividerView,
      @NonNull JBUIRoundFrameLayout scanFileItemImageContainer, @NonNull ImageView scanFileItemImageView,
      @NonNull TextView scanFileItemNameView, @NonNull TextView scanFileItemPagesView,
      @NonNull JBUIRoundTextView scanFileItemTagView, @NonNull JBUIAlphaLinearLayout scanFileItemToolsCloud,
      @NonNull ImageView scanFileItemToolsCloudImage, @NonNull JBUIAlphaTextView scanFileItemToolsCloudText,
      @NonNull JBUIAlphaTextView scanFileItemToolsDelete, @NonNull JBUIAlphaTextView scanFileItemToolsRename,
      @NonNull JBUIAlphaTextView scanFileItemToolsShare) {
    this.rootView = rootView;
    this.expireView = scanFileItemCexpireView;
    this.flagView = scanFileItemCflagView;
    this.dateView = scanFileItemDateView;
    this.dividerView = scanFileItemDividerView;
    this.imageContainer = scanFileItemImageContainer;
    this.imageView = scanFileItemImageView;
    this.nameView = scanFileItemNameView;
    this.pagesView = scanFileItemPagesView;
    this.tagView = scanFileItemTagView;
    this.toolsCloud = scanFileItemToolsCloud;
    this.toolsCloudImage = scanFileItemToolsCloudImage;
    this.toolsCloudText = scanFileItemToolsCloudText;
    this.toolsDelete = scanFileItemToolsDelete;
    this.toolsRename = scanFileItemToolsRename;
    this.toolsShare = scanFileItemToolsShare;
  }

  /**
   * Returns the root as its concrete type, so callers can use it without casting.
   */
  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes are not resolved against any
   * container, and whoever adds the root later must supply layout params.
   */
  @NonNull
  public static ExamItemFileCateNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemFileCateNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here. The parent still supplies layout params for the
    // root, but the root is added by hand below, so inflate always binds the item root rather than
    // the parent.
    View root = inflater.inflate(R.layout.exam_item_file_cate_normal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemFileCateNormalBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Any failed lookup leaves this labeled block and skips the constructor call. Lookups stop at
    // the first missing view, so at most one id is reported even if several are absent.
    missingId: {
      id = R.ViewIds.scan_file_item_cexpire_view;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when no descendant carries the id.
      JBUIRoundTextView scanFileItemCexpireView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemCexpireView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_cflag_view;
      ImageView scanFileItemCflagView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemCflagView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_date_view;
      TextView scanFileItemDateView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemDateView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_divider_view;
      View scanFileItemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemDividerView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_image_container;
      JBUIRoundFrameLayout scanFileItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemImageContainer == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_image_view;
      ImageView scanFileItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemImageView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_name_view;
      TextView scanFileItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemNameView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_pages_view;
      TextView scanFileItemPagesView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemPagesView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tag_view;
      JBUIRoundTextView scanFileItemTagView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemTagView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_cloud;
      JBUIAlphaLinearLayout scanFileItemToolsCloud = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemToolsCloud == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_cloud_image;
      ImageView scanFileItemToolsCloudImage = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemToolsCloudImage == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_cloud_text;
      JBUIAlphaTextView scanFileItemToolsCloudText = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemToolsCloudText == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_delete;
      JBUIAlphaTextView scanFileItemToolsDelete = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemToolsDelete == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_rename;
      JBUIAlphaTextView scanFileItemToolsRename = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemToolsRename == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_tools_share;
      JBUIAlphaTextView scanFileItemToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemToolsShare == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a JBUIRoundConstraintLayout, even
      // when every child was found.
      return new ExamItemFileCateNormalBinding((JBUIRoundConstraintLayout) rootView,
          scanFileItemCexpireView, scanFileItemCflagView, scanFileItemDateView,
          scanFileItemDividerView, scanFileItemImageContainer, scanFileItemImageView,
          scanFileItemNameView, scanFileItemPagesView, scanFileItemTagView, scanFileItemToolsCloud,
          scanFileItemToolsCloudImage, scanFileItemToolsCloudText, scanFileItemToolsDelete,
          scanFileItemToolsRename, scanFileItemToolsShare);
    }
    // Example: if the expire and flag views are found but the date view is absent, id still holds
    // scan_file_item_date_view here, and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
