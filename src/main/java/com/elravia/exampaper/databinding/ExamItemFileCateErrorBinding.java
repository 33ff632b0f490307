/*
 * Binds the exam_item_file_cate_error layout, a JBUIRoundLinearLayout root with fifteen required
 * children of several types. These include plain TextViews, ImageViews, JBUI round and alpha
 * views, and one plain View. Both inflate overloads hand the inflated root to bind, which resolves
 * the children in the order the constructor takes them and stops at the first absent one. On
 * success every child lands in a final field, so a binding either holds all fifteen views or is
 * never created.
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
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemFileCateErrorBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView scanFileItemCexpireView;

  @NonNull
  public final ImageView scanFileItemCflagView;

  @NonNull
  public final JBUIRoundTextView scanFileItemChooseView;

  @NonNull
  public final TextView scanFileItemDateView;

  /**
   * Declared as plain View, so only View methods apply without a cast, and any view type at this
   * id satisfies the lookup.
   */
  @NonNull
  public final View scanFileItemDividerView;

  @NonNull
  public final ImageView scanFileItemImageView;

  @NonNull
  public final TextView scanFileItemNameView;

  @NonNull
  public final TextView scanFileItemPagesView;

  @NonNull
  public final JBUIRoundTextView scanFileItemTagView;

  /**
   * Bound as a JBUIAlphaLinearLayout. The cloud image and cloud text are looked up separately by
   * their own ids, so each is usable without searching inside this view.
   */
  @NonNull
  public final JBUIAlphaLinearLayout scanFileItemToolsCloud;

  @NonNull
  public final ImageView scanFileItemToolsCloudImage;

  @NonNull
  public final JBUIAlphaTextView scanFileItemToolsCloudText;

  @NonNull
  public final JBUIAlphaTextView scanFileItemToolsDelete;

  @NonNull
  public final JBUIAlphaTextView scanFileItemToolsRename;

  @NonNull
  public final JBUIAlphaTextView scanFileItemToolsShare;

  /**
   * Takes the root followed by the fifteen children in lookup order. It stores them as given
   * without checking, so calls made outside bind must pass non-null views themselves.
   */
  public ExamItemFileCateErrorBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView scanFileItemCexpireView,
      @NonNull ImageView scanFileItemCflagView, @NonNull JBUIRoundTextView scanFileItemChooseView,
      @NonNull TextView scanFileItemDateView, @NonNull View scanFileItemDividerView,
      @NonNull ImageView scanFileItemImageView, @NonNull TextView scanFileItemNameView,
      @NonNull TextView scanFileItemPagesView, @NonNull JBUIRoundTextView scanFileItemTagView,
      @NonNull JBUIAlphaLinearLayout scanFileItemToolsCloud,
      @NonNull ImageView scanFileItemToolsCloudImage,
      @NonNull JBUIAlphaTextView scanFileItemToolsCloudText,
      @NonNull JBUIAlphaTextView scanFileItemToolsDelete,
      @NonNull JBUIAlphaTextView scanFileItemToolsRename,
      @NonNull JBUIAlphaTextView scanFileItemToolsShare) {
    this.rootView = rootView;
    this.scanFileItemCexpireView = scanFileItemCexpireView;
    this.scanFileItemCflagView = scanFileItemCflagView;
    this.scanFileItemChooseView = scanFileItemChooseView;
    this.scanFileItemDateView = scanFileItemDateView;
    this.scanFileItemDividerView = scanFileItemDividerView;
    this.scanFileItemImageView = scanFileItemImageView;
    this.scanFileItemNameView = scanFileItemNameView;
    this.scanFileItemPagesView = scanFileItemPagesView;
    this.scanFileItemTagView = scanFileItemTagView;
    this.scanFileItemToolsCloud = scanFileItemToolsCloud;
    this.scanFileItemToolsCloudImage = scanFileItemToolsCloudImage;
    this.scanFileItemToolsCloudText = scanFileItemToolsCloudText;
    this.scanFileItemToolsDelete = scanFileItemToolsDelete;
    this.scanFileItemToolsRename = scanFileItemToolsRename;
    this.scanFileItemToolsShare = scanFileItemToolsShare;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemFileCateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemFileCateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached exactly once, by the addView
    // below, when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_item_file_cate_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemFileCateErrorBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so on a break id names the earliest missing
      // child in this order. For example, if scan_file_item_date_view and
      // scan_file_item_tools_share are both absent, the message reports the date view and the
      // later lookups never run.
      id = R.ViewIds.scan_file_item_cexpire_view;
      // The generic result is cast to the declared type here, so a view of a different class at
      // this id throws ClassCastException instead of returning null. The same holds for every
      // lookup below.
      JBUIRoundTextView scanFileItemCexpireView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemCexpireView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_cflag_view;
      ImageView scanFileItemCflagView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemCflagView == null) {
        break missingId;
      }

      id = R.ViewIds.scan_file_item_choose_view;
      JBUIRoundTextView scanFileItemChooseView = ViewBindings.findChildViewById(rootView, id);
      if (scanFileItemChooseView == null) {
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

      // The three cloud ids are checked in container, image, text order, so a missing container is
      // reported before a missing image or text.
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

      // Delete, rename and share are the last three lookups. A layout missing only share fails
      // after fourteen successful lookups.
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

      // Arguments follow the constructor's parameter order. Swapping two same-typed ones, such as
      // the date and name TextViews, would still compile but put the wrong views in the fields.
      // The cast throws ClassCastException if the root is not a JBUIRoundLinearLayout.
      return new ExamItemFileCateErrorBinding((JBUIRoundLinearLayout) rootView,
          scanFileItemCexpireView, scanFileItemCflagView, scanFileItemChooseView,
          scanFileItemDateView, scanFileItemDividerView, scanFileItemImageView,
          scanFileItemNameView, scanFileItemPagesView, scanFileItemTagView,
          scanFileItemToolsCloud, scanFileItemToolsCloudImage, scanFileItemToolsCloudText,
          scanFileItemToolsDelete, scanFileItemToolsRename, scanFileItemToolsShare);
    }
    // getResourceName converts the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
