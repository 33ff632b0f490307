/*
 * Binds the capture function guide layout, which is inflated straight into the caller's parent, to
 * typed fields. These are a rounded button, a container ConstraintLayout, title, description and
 * no-more-tips text views, an image and a Lottie animation view. inflate requires the parent,
 * attaches the views to it, then binds on the parent, which becomes the root. bind finds all seven
 * children by id in a fixed order before constructing, so it never returns an instance with a
 * missing child.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamViewCaptureFuncGuideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Field names differ from the view ids. button holds prev_func_guide_button, and descView,
   * imageView, lottieView, noMoreTipsView and titleView hold the prev_func_guide_ desc, image,
   * lottie, no_more_tips and title views.
   */
  @NonNull
  public final JBUIRoundTextView button;

  @NonNull
  public final ConstraintLayout prevFuncGuideContainer;

  @NonNull
  public final TextView descView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView noMoreTipsView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters are named after the view ids but assigned to shorter field names, so argument
   * position, not name, decides which field gets which view.
   */
  public ExamViewCaptureFuncGuideBinding(@NonNull View rootView,
      @NonNull JBUIRoundTextView prevFuncGuideButton,
      @NonNull ConstraintLayout prevFuncGuideContainer, @NonNull TextView prevFuncGuideDesc,
      @NonNull ImageView prevFuncGuideImage, @NonNull LottieAnimationView prevFuncGuideLottie,
      @NonNull TextView prevFuncGuideNoMoreTips, @NonNull TextView prevFuncGuideTitle) {
    this.rootView = rootView;
    this.button = prevFuncGuideButton;
    this.prevFuncGuideContainer = prevFuncGuideContainer;
    this.descView = prevFuncGuideDesc;
    this.imageView = prevFuncGuideImage;
    this.lottieView = prevFuncGuideLottie;
    this.noMoreTipsView = prevFuncGuideNoMoreTips;
    this.titleView = prevFuncGuideTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewCaptureFuncGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException naming it, because the parent
    // is the root that bind works on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent; the returned view is not used.
    inflater.inflate(R.layout.exam_view_capture_func_guide, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewCaptureFuncGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.prev_func_guide_button;
      JBUIRoundTextView prevFuncGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideButton == null) {
        break missingId;
      }

      id = R.ViewIds.prev_func_guide_container;
      ConstraintLayout prevFuncGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideContainer == null) {
        break missingId;
      }

      id = R.ViewIds.prev_func_guide_desc;
      TextView prevFuncGuideDesc = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideDesc == null) {
        break missingId;
      }

      id = R.ViewIds.prev_func_guide_image;
      ImageView prevFuncGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideImage == null) {
        break missingId;
      }

      id = R.ViewIds.prev_func_guide_lottie;
      LottieAnimationView prevFuncGuideLottie = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideLottie == null) {
        break missingId;
      }

      id = R.ViewIds.prev_func_guide_no_more_tips;
      TextView prevFuncGuideNoMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideNoMoreTips == null) {
        break missingId;
      }

      id = R.ViewIds.prev_func_guide_title;
      TextView prevFuncGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (prevFuncGuideTitle == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast is made and the parent can be any ViewGroup type.
      return new ExamViewCaptureFuncGuideBinding(rootView, prevFuncGuideButton,
          prevFuncGuideContainer, prevFuncGuideDesc, prevFuncGuideImage, prevFuncGuideLottie,
          prevFuncGuideNoMoreTips, prevFuncGuideTitle);
    }
    // If the lottie and title views are both missing, the lottie view is checked fifth and the
    // title seventh, so the message names prev_func_guide_lottie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
