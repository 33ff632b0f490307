/*
 * Holds one inflated instance of layout exam_fragment_hguide_searcherr: a typed, non-null
 * reference to its root FrameLayout and to 23 child views found by id, grouped by the step number
 * in their names. Callers either call inflate, which inflates the layout and hands the result to
 * bind, or call bind directly on a view tree inflated elsewhere. bind resolves every id once, up
 * front, and either returns a fully populated binding or throws, so a constructed instance never
 * holds a null view. The instance keeps no other state; callers reach views through the public
 * final fields and the tree through getRoot.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.home.guide.widget.ExamGuideUsualMaskView;

public final class ExamFragmentHguideSearcherrBinding implements ViewBinding {
  /**
   * Top-level view of the layout, typed as FrameLayout because bind casts the view it is given to
   * that class; the layout's root must therefore be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView exampleStep1Back;

  @NonNull
  public final ImageView exampleStep1Confirm;

  @NonNull
  public final ConstraintLayout exampleStep1Container;

  @NonNull
  public final ImageView exampleStep1Tips;

  @NonNull
  public final ImageView exampleStep1TopImage;

  @NonNull
  public final ImageView exampleStep2Confirm;

  @NonNull
  public final ConstraintLayout exampleStep2Container;

  @NonNull
  public final LottieAnimationView exampleStep2LottieView;

  @NonNull
  public final TextView exampleStep2Recapture;

  @NonNull
  public final TextView exampleStep2Rotate;

  @NonNull
  public final View exampleStep2StatusBar;

  @NonNull
  public final JBUIRoundTextView exampleStep3AddButton;

  @NonNull
  public final LinearLayout exampleStep3BottomContainer;

  @NonNull
  public final LinearLayout exampleStep3Container;

  @NonNull
  public final LinearLayout exampleStep3ContentView;

  @NonNull
  public final JBUIAlphaTextView exampleStep3Continue;

  @NonNull
  public final JBUIRoundFrameLayout exampleStep3DragView;

  @NonNull
  public final LottieAnimationView exampleStep3LottieView;

  @NonNull
  public final View exampleStep3StatusBar;

  @NonNull
  public final JBUIAlphaImageView exampleStep3TitleBack;

  @NonNull
  public final JBUIRoundTextView exampleStep4CompleteView;

  @NonNull
  public final LinearLayout exampleStep4Container;

  @NonNull
  public final ExamGuideUsualMaskView exampleStepMaskView;

  /**
   * Stores the given views as they are, without checking them; bind is the path that makes them
   * non-null by resolving every id first. Parameter order matches field order, and bind's call at
   * the end relies on it: many parameters share ImageView, LinearLayout or ConstraintLayout, so
   * swapping two of them would still compile and silently bind the wrong views.
   */
  public ExamFragmentHguideSearcherrBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView exampleStep1Back, @NonNull ImageView exampleStep1Confirm,
      @NonNull ConstraintLayout exampleStep1Container, @NonNull ImageView exampleStep1Tips,
      @NonNull ImageView exampleStep1TopImage, @NonNull ImageView exampleStep2Confirm,
      @NonNull ConstraintLayout exampleStep2Container,
      @NonNull LottieAnimationView exampleStep2LottieView, @NonNull TextView exampleStep2Recapture,
      @NonNull TextView exampleStep2Rotate, @NonNull View exampleStep2StatusBar,
      @NonNull JBUIRoundTextView exampleStep3AddButton,
      @NonNull LinearLayout exampleStep3BottomContainer,
      @NonNull LinearLayout exampleStep3Container, @NonNull LinearLayout exampleStep3ContentView,
      @NonNull JBUIAlphaTextView exampleStep3Continue,
      @NonNull JBUIRoundFrameLayout exampleStep3DragView,
      @NonNull LottieAnimationView exampleStep3LottieView, @NonNull View exampleStep3StatusBar,
      @NonNull JBUIAlphaImageView exampleStep3TitleBack,
      @NonNull JBUIRoundTextView exampleStep4CompleteView,
      @NonNull LinearLayout exampleStep4Container,
      @NonNull ExamGuideUsualMaskView exampleStepMaskView) {
    this.rootView = rootView;
    this.exampleStep1Back = exampleStep1Back;
    this.exampleStep1Confirm = exampleStep1Confirm;
    this.exampleStep1Container = exampleStep1Container;
    this.exampleStep1Tips = exampleStep1Tips;
    this.exampleStep1TopImage = exampleStep1TopImage;
    this.exampleStep2Confirm = exampleStep2Confirm;
    this.exampleStep2Container = exampleStep2Container;
    this.exampleStep2LottieView = exampleStep2LottieView;
    this.exampleStep2Recapture = exampleStep2Recapture;
    this.exampleStep2Rotate = exampleStep2Rotate;
    this.exampleStep2StatusBar = exampleStep2StatusBar;
    this.exampleStep3AddButton = exampleStep3AddButton;
    this.exampleStep3BottomContainer = exampleStep3BottomContainer;
    this.exampleStep3Container = exampleStep3Container;
    this.exampleStep3ContentView = exampleStep3ContentView;
    this.exampleStep3Continue = exampleStep3Continue;
    this.exampleStep3DragView = exampleStep3DragView;
    this.exampleStep3LottieView = exampleStep3LottieView;
    this.exampleStep3StatusBar = exampleStep3StatusBar;
    this.exampleStep3TitleBack = exampleStep3TitleBack;
    this.exampleStep4CompleteView = exampleStep4CompleteView;
    this.exampleStep4Container = exampleStep4Container;
    this.exampleStepMaskView = exampleStepMaskView;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower FrameLayout return type, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater does not turn the root's layout_* attributes into
   * LayoutParams; whoever adds the root to a container must supply layout params.
   */
  @NonNull
  public static ExamFragmentHguideSearcherrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentHguideSearcherrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true LayoutInflater would return the parent rather
    // than the inflated root, and bind needs the root; a non-null parent is still used to build
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.exam_fragment_hguide_searcherr, parent, false);
    // Attaching is done here by hand; when attachToParent is true, parent must be non-null, since
    // addView is called on it directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView with ViewBindings.findChildViewById, in field
   * order, and builds the binding only if all 23 are found. Each result is assigned straight to
   * its declared type, so a view of another class under the same id fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static ExamFragmentHguideSearcherrBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and set before every lookup, so after any break it still
    // holds the id whose lookup failed, which the code after the block reports.
    int id;
    // The labelled block is a shared exit: the first null lookup breaks out and skips all later
    // ones, so only the first missing id is reported. If both example_step_2_rotate and
    // example_step_4_container were absent, the message would name example_step_2_rotate.
    missingId: {
      id = R.ViewIds.example_step_1_back;
      ImageView exampleStep1Back = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Back == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_1_confirm;
      ImageView exampleStep1Confirm = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Confirm == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_1_container;
      ConstraintLayout exampleStep1Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_1_tips;
      ImageView exampleStep1Tips = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1Tips == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_1_top_image;
      ImageView exampleStep1TopImage = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep1TopImage == null) {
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

      // The view under this id must be a LottieAnimationView or a subclass of it; the same holds
      // for each custom type looked up below, such as ExamGuideUsualMaskView.
      id = R.ViewIds.example_step_2_lottie_view;
      LottieAnimationView exampleStep2LottieView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2LottieView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_recapture;
      TextView exampleStep2Recapture = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Recapture == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_rotate;
      TextView exampleStep2Rotate = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Rotate == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_status_bar;
      View exampleStep2StatusBar = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2StatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_add_button;
      JBUIRoundTextView exampleStep3AddButton = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3AddButton == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_bottom_container;
      LinearLayout exampleStep3BottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3BottomContainer == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_container;
      LinearLayout exampleStep3Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_content_view;
      LinearLayout exampleStep3ContentView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3ContentView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_continue;
      JBUIAlphaTextView exampleStep3Continue = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3Continue == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_drag_view;
      JBUIRoundFrameLayout exampleStep3DragView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3DragView == null) {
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

      id = R.ViewIds.example_step_3_title_back;
      JBUIAlphaImageView exampleStep3TitleBack = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3TitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_complete_view;
      JBUIRoundTextView exampleStep4CompleteView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4CompleteView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_container;
      LinearLayout exampleStep4Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_mask_view;
      ExamGuideUsualMaskView exampleStepMaskView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStepMaskView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the passed view itself to be a
      // FrameLayout, and because it runs last, a wrong root class shows up as ClassCastException
      // only when no id is missing.
      return new ExamFragmentHguideSearcherrBinding((FrameLayout) rootView, exampleStep1Back,
          exampleStep1Confirm, exampleStep1Container, exampleStep1Tips, exampleStep1TopImage,
          exampleStep2Confirm, exampleStep2Container, exampleStep2LottieView, exampleStep2Recapture,
          exampleStep2Rotate, exampleStep2StatusBar, exampleStep3AddButton,
          exampleStep3BottomContainer, exampleStep3Container, exampleStep3ContentView,
          exampleStep3Continue, exampleStep3DragView, exampleStep3LottieView,
          exampleStep3StatusBar, exampleStep3TitleBack, exampleStep4CompleteView,
          exampleStep4Container, exampleStepMaskView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Leaves bind without returning, so callers get either a complete binding or this exception,
    // never a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
