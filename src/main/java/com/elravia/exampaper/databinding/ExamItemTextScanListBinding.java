/*
 * Binds the text-scan list item: a FrameLayout root with two image views, a plain mask view and
 * two JBUIRoundTextViews. inflate builds the tree from the layout resource and passes it to bind.
 * bind looks each child up by id in a fixed order and returns the holder only once all five exist.
 * If any child is absent, it throws a NullPointerException naming that child's resource instead.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemTextScanListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View maskView;

  @NonNull
  public final JBUIRoundTextView pageView;

  @NonNull
  public final JBUIRoundTextView recodView;

  public ExamItemTextScanListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkView, @NonNull ImageView imageView, @NonNull View maskView,
      @NonNull JBUIRoundTextView pageView, @NonNull JBUIRoundTextView recodView) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.imageView = imageView;
    this.maskView = maskView;
    this.pageView = pageView;
    this.recodView = recodView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemTextScanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemTextScanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below attaches the root when asked and
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.exam_item_text_scan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemTextScanListBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The break leaves id at the view whose lookup failed. For example, if the check and image
    // views are found but the mask view is not, id is text_scan_list_mask_view at the break, the
    // page and recod views are never searched, and the message names the mask view's resource.
    missingId: {
      id = R.ViewIds.text_scan_list_check_view;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.ViewIds.text_scan_list_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.text_scan_list_mask_view;
      // maskView is a plain View, so any view class with this id satisfies the lookup; the typed
      // lookups around it throw ClassCastException if the view has the wrong class.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.ViewIds.text_scan_list_page_view;
      JBUIRoundTextView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.ViewIds.text_scan_list_recod_view;
      JBUIRoundTextView recodView = ViewBindings.findChildViewById(rootView, id);
      if (recodView == null) {
        break missingId;
      }

      // All five locals are non-null by this point; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new ExamItemTextScanListBinding((FrameLayout) rootView, checkView, imageView, maskView,
          pageView, recodView);
    }
    // getResourceName converts the failed id into its full resource name so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
