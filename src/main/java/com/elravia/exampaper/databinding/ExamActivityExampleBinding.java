/*
 * Binds the exam_activity_example layout, whose root is a FrameLayout, to typed fields for its
 * fifteen child views, which its ids group into step 1, step 2 and step 3 sets. inflate builds the
 * tree from the layout and hands its root to bind, and bind may also be called on a tree already
 * inflated. bind searches the fifteen ids in a fixed order, step 1 first, and throws on the first
 * one not found, so a binding exists only when every view was found.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.docdetail.widget.ExamImageShowTabView;

public final class ExamActivityExampleBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's top element to be a FrameLayout; a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView exampleStep1Cancel;

  @NonNull
  public final JBUIRoundTextView exampleStep1Confirm;

  @NonNull
  public final LinearLayout exampleStep1Container;

  @NonNull
  public final ImageView exampleStep2Back;

  @NonNull
  public final ImageView exampleStep2Confirm;

  @NonNull
  public final ConstraintLayout exampleStep2Container;

  @NonNull
  public final ImageView exampleStep2Tips;

  @NonNull
  public final ImageView exampleStep2TopImage;

  @NonNull
  public final JBUIRoundTextView exampleStep3Confirm;

  @NonNull
  public final LinearLayout exampleStep3Container;

  @NonNull
  public final ImageView exampleStep3ImageView;

  @NonNull
  public final LottieAnimationView exampleStep3LottieView;

  @NonNull
  public final View exampleStep3StatusBar;

  @NonNull
  public final ExamImageShowTabView exampleStep3TabView;

  @NonNull
  public final JBUIAlphaImageView exampleStep3TitleBack;

  /**
   * Parameters are stored one to one under matching names. Several neighbouring ones share a type,
   * and ImageView appears six times, so a swapped argument would still compile.
   */
  public ExamActivityExampleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView exampleStep1Cancel,
      @NonNull JBUIRoundTextView exampleStep1Confirm,
      @NonNull LinearLayout exampleStep1Container, @NonNull ImageView exampleStep2Back,
      @NonNull ImageView exampleStep2Confirm, @NonNull ConstraintLayout exampleStep2Container,
      @NonNull ImageView exampleStep2Tips, @NonNull ImageView exampleStep2TopImage,
      @NonNull JBUIRoundTextView exampleStep3Confirm, @NonNull LinearLayout exampleStep3Container,
      @NonNull ImageView exampleStep3ImageView,
      @NonNull LottieAnimationView exampleStep3LottieView, @NonNull View exampleStep3StatusBar,
      @NonNull ExamImageShowTabView exampleStep3TabView,
      @NonNull JBUIAlphaImageView exampleStep3TitleBack) {
    this.rootView = rootView;
    this.exampleStep1Cancel = exampleStep1Cancel;
    this.exampleStep1Confirm = exampleStep1Confirm;
    this.exampleStep1Container = exampleStep1Container;
    this.exampleStep2Back = exampleStep2Back;
    this.exampleStep2Confirm = exampleStep2Confirm;
    this.exampleStep2Container = exampleStep2Container;
    this.exampleStep2Tips = exampleStep2Tips;
    this.exampleStep2TopImage = exampleStep2TopImage;
    this.exampleStep3Confirm = exampleStep3Confirm;
    this.exampleStep3Container = exampleStep3Container;
    this.exampleStep3ImageView = exampleStep3ImageView;
    this.exampleStep3LottieView = exampleStep3LottieView;
    this.exampleStep3StatusBar = exampleStep3StatusBar;
    this.exampleStep3TabView = exampleStep3TabView;
    this.exampleStep3TitleBack = exampleStep3TitleBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: with no parent, the root receives no layout params from a container.
   */
  @NonNull
  public static ExamActivityExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which is dereferenced to add the root.
   */
  @NonNull
  public static ExamActivityExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout root rather than parent,
    // which bind needs; parent here only supplies layout params.
    View root = inflater.inflate(R.layout.exam_activity_example, parent, false);
    // Attaches after inflation and before bind runs, so if bind then throws, the root stays added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each lookup searches under rootView by id and must
   * yield the declared type, and the resulting binding keeps direct references into this one tree.
   */
  @NonNull
  public static ExamActivityExampleBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so that the throw after the block can name it.
    int id;
    // A break anywhere in this block skips the return; ids after the failing one are never
    // searched.
    missingId: {
      id = R.ViewIds.example_step_1_cancel;
      ImageView exampleStep1Cancel = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Cancel == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_1_confirm;
      JBUIRoundTextView exampleStep1Confirm = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Confirm == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_1_container;
      LinearLayout exampleStep1Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_back;
      ImageView exampleStep2Back = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Back == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_confirm;
      ImageView exampleStep2Confirm = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Confirm == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_container;
      ConstraintLayout exampleStep2Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_tips;
      ImageView exampleStep2Tips = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Tips == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_top_image;
      ImageView exampleStep2TopImage = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2TopImage == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_confirm;
      JBUIRoundTextView exampleStep3Confirm = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3Confirm == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_container;
      LinearLayout exampleStep3Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_image_view;
      ImageView exampleStep3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3ImageView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_lottie_view;
      LottieAnimationView exampleStep3LottieView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3LottieView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_status_bar;
      View exampleStep3StatusBar = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3StatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_tab_view;
      ExamImageShowTabView exampleStep3TabView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3TabView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_title_back;
      JBUIAlphaImageView exampleStep3TitleBack = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3TitleBack == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the arguments must follow the
      // constructor's parameter order.
      return new ExamActivityExampleBinding((FrameLayout) rootView, exampleStep1Cancel,
          exampleStep1Confirm, exampleStep1Container, exampleStep2Back, exampleStep2Confirm,
          exampleStep2Container, exampleStep2Tips, exampleStep2TopImage, exampleStep3Confirm,
          exampleStep3Container, exampleStep3ImageView, exampleStep3LottieView, exampleStep3StatusBar,
          exampleStep3TabView, exampleStep3TitleBack);
    }
    // For example, if example_step_3_lottie_view is absent, every step 1 and step 2 lookup passes,
    // the block breaks at that id, and the message ends with id/example_step_3_lottie_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller either gets a binding with all fields
    // set or gets none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
