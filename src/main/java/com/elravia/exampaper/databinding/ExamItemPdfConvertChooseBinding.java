/*
 * Binds the exam_item_pdf_convert_choose layout, exposing its ConstraintLayout root and four
 * children: checkedView and imageView as image views, and descView and titleView as text views.
 * Both inflate overloads pass the new root to bind. bind looks up checked, desc, image and title
 * in that order and stops with a NullPointerException naming the first id it cannot find. Only a
 * full set of four views reaches the constructor.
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

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;

public final class ExamItemPdfConvertChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedView;

  @NonNull
  public final TextView descView;

  /**
   * Declared as JBUIAlphaImageView rather than plain ImageView, so the view found for
   * pdf_convert_item_image_view must be that class or a subclass.
   */
  @NonNull
  public final JBUIAlphaImageView imageView;

  @NonNull
  public final TextView titleView;

  public ExamItemPdfConvertChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedView, @NonNull TextView descView,
      @NonNull JBUIAlphaImageView imageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkedView = checkedView;
    this.descView = descView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemPdfConvertChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the addView branch below is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemPdfConvertChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // addView then attaches it only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.exam_item_pdf_convert_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemPdfConvertChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each null lookup breaks out here. Example: if checked and desc are found but image is not,
    // id is pdf_convert_item_image_view at the break, and title is never searched.
    missingId: {
      id = R.ViewIds.pdf_convert_item_checked_view;
      ImageView checkedView = ViewBindings.findChildViewById(rootView, id);
      if (checkedView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_item_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_item_image_view;
      JBUIAlphaImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.pdf_convert_item_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout or a subclass.
      return new ExamItemPdfConvertChooseBinding((ConstraintLayout) rootView, checkedView, descView,
          imageView, titleView);
    }
    // getResourceName turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
