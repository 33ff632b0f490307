/*
 * Collects the views of the exam_fragment_hguide_papercls layout, named by field as steps one to
 * four, into final fields of one object. The inflate overloads build the tree and give its root to
 * bind. bind resolves nineteen required views by id and passes them, with the root cast to
 * FrameLayout, to the constructor. Most step 1 to step 3 ids repeat those of the paierror binding,
 * but step 2 here has a confirm button and step 4 is found only in this layout. bind throws on the
 * first missing view, so a binding it returns has no null field.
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
import com.elravia.exampaper.home.guide.widget.ExamGuideUsualMaskView;
import com.elravia.exampaper.module.detail.docdetail.widget.ExamImageShowTabView;

public final class ExamFragmentHguidePaperclsBinding implements ViewBinding {
  /**
   * getRoot returns this; because bind casts its argument to FrameLayout, the layout must use that
   * type as its top view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView step1Back;

  @NonNull
  public final ImageView step1Confirm;

  @NonNull
  public final ConstraintLayout step1Container;

  @NonNull
  public final ImageView step1Tips;

  @NonNull
  public final ImageView step1TopImage;

  @NonNull
  public final JBUIRoundTextView step2ConfirmButton;

  @NonNull
  public final LinearLayout step2Container;

  @NonNull
  public final LottieAnimationView step2LottieView;

  @NonNull
  public final ExamGuideUsualMaskView step2MaskView;

  /**
   * step2StatusBar and step4StatusBar are plain View fields, so the layout may use any view class
   * for those two ids.
   */
  @NonNull
  public final View step2StatusBar;

  @NonNull
  public final JBUIAlphaImageView step2TitleBack;

  @NonNull
  public final FrameLayout step3Container;

  @NonNull
  public final LottieAnimationView step3LottieView;

  @NonNull
  public final JBUIRoundTextView step4Confirm;

  @NonNull
  public final LinearLayout step4Container;

  @NonNull
  public final LottieAnimationView step4LottieView;

  @NonNull
  public final View step4StatusBar;

  @NonNull
  public final ExamImageShowTabView step4TabView;

  @NonNull
  public final JBUIAlphaImageView step4TitleBack;

  /**
   * Assigns all twenty fields in parameter order with no checks; callers other than bind must
   * supply non-null views themselves.
   */
  public ExamFragmentHguidePaperclsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView exampleStep1Back, @NonNull ImageView exampleStep1Confirm,
      @NonNull ConstraintLayout exampleStep1Container, @NonNull ImageView exampleStep1Tips,
      @NonNull ImageView exampleStep1TopImage,
      @NonNull JBUIRoundTextView exampleStep2ConfirmButton,
      @NonNull LinearLayout exampleStep2Container,
      @NonNull LottieAnimationView exampleStep2LottieView,
      @NonNull ExamGuideUsualMaskView exampleStep2MaskView, @NonNull View exampleStep2StatusBar,
      @NonNull JBUIAlphaImageView exampleStep2TitleBack,
      @NonNull FrameLayout exampleStep3Container, @NonNull LottieAnimationView exampleStep3LottieView,
      @NonNull JBUIRoundTextView exampleStep4Confirm, @NonNull LinearLayout exampleStep4Container,
      @NonNull LottieAnimationView exampleStep4LottieView, @NonNull View exampleStep4StatusBar,
      @NonNull ExamImageShowTabView exampleStep4TabView,
      @NonNull JBUIAlphaImageView exampleStep4TitleBack) {
    this.root = rootView;
    this.step1Back = exampleStep1Back;
    this.step1Confirm = exampleStep1Confirm;
    this.step1Container = exampleStep1Container;
    this.step1Tips = exampleStep1Tips;
    this.step1TopImage = exampleStep1TopImage;
    this.step2ConfirmButton = exampleStep2ConfirmButton;
    this.step2Container = exampleStep2Container;
    this.step2LottieView = exampleStep2LottieView;
    this.step2MaskView = exampleStep2MaskView;
    this.step2StatusBar = exampleStep2StatusBar;
    this.step2TitleBack = exampleStep2TitleBack;
    this.step3Container = exampleStep3Container;
    this.step3LottieView = exampleStep3LottieView;
    this.step4Confirm = exampleStep4Confirm;
    this.step4Container = exampleStep4Container;
    this.step4LottieView = exampleStep4LottieView;
    this.step4StatusBar = exampleStep4StatusBar;
    this.step4TabView = exampleStep4TabView;
    this.step4TitleBack = exampleStep4TitleBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Equivalent to inflating with no parent: the root gets no container layout params and is not
   * attached.
   */
  @NonNull
  public static ExamFragmentHguidePaperclsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentHguidePaperclsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root that bind expects; the parent
    // only informs the layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.exam_fragment_hguide_papercls, parent, false);
    // The parent is dereferenced here, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentHguidePaperclsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and reaching the throw
    // with id holding the failing id. Lookups follow alphabetical order of id names. A layout that
    // lacks only example_step_4_title_back passes the first eighteen checks and reports that id,
    // while one that also lacks example_step_1_tips reports example_step_1_tips instead.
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

      id = R.ViewIds.example_step_2_confirm_button;
      JBUIRoundTextView exampleStep2ConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2ConfirmButton == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_container;
      LinearLayout exampleStep2Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_lottie_view;
      LottieAnimationView exampleStep2LottieView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2LottieView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_mask_view;
      ExamGuideUsualMaskView exampleStep2MaskView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2MaskView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_status_bar;
      View exampleStep2StatusBar = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2StatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_2_title_back;
      JBUIAlphaImageView exampleStep2TitleBack = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep2TitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_container;
      FrameLayout exampleStep3Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_3_lottie_view;
      LottieAnimationView exampleStep3LottieView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep3LottieView == null) {
        break missingId;
      }

      // The six step 4 lookups exist only in this binding and run last, so a missing step 4 view
      // is reported only when all step 1 to step 3 views were found.
      id = R.ViewIds.example_step_4_confirm;
      JBUIRoundTextView exampleStep4Confirm = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4Confirm == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_container;
      LinearLayout exampleStep4Container = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4Container == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_lottie_view;
      LottieAnimationView exampleStep4LottieView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4LottieView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_status_bar;
      View exampleStep4StatusBar = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4StatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_tab_view;
      // The lookup's generic result is cast to ExamImageShowTabView on assignment, so a different
      // class under this id throws ClassCastException, not the missing-view exception.
      ExamImageShowTabView exampleStep4TabView = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4TabView == null) {
        break missingId;
      }

      id = R.ViewIds.example_step_4_title_back;
      JBUIAlphaImageView exampleStep4TitleBack = ViewBindings.findChildViewById(rootView, id);
      if (exampleStep4TitleBack == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the cast of rootView throws
      // ClassCastException if the top view is not a FrameLayout.
      return new ExamFragmentHguidePaperclsBinding((FrameLayout) rootView, exampleStep1Back,
          exampleStep1Confirm, exampleStep1Container, exampleStep1Tips, exampleStep1TopImage,
          exampleStep2ConfirmButton, exampleStep2Container, exampleStep2LottieView,
          exampleStep2MaskView, exampleStep2StatusBar, exampleStep2TitleBack,
          exampleStep3Container, exampleStep3LottieView, exampleStep4Confirm, exampleStep4Container,
          exampleStep4LottieView, exampleStep4StatusBar, exampleStep4TabView, exampleStep4TitleBack);
    }
    // getResourceName expands the failing numeric id into package:type/entry form, so the
    // exception text names the view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
