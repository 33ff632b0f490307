/*
 * Binds the exam_fragment_puzzle_model layout to eight typed view fields plus its LinearLayout
 * root. Creation runs from inflate to bind. bind looks up the eight ids one by one, in the same
 * order as the constructor's parameters, and the constructor runs only after all of them resolve.
 * Every field is final, so a binding never changes which views it points to. A tree inflated again
 * from the layout needs a new bind call.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.imgedit.widget.ImageEditPageIndicator;

/**
 * 拼版-拼版模式挑选
 */
public final class ExamFragmentPuzzleModelBinding implements ViewBinding {
  /**
   * Root of the tree; the two other view fields typed as plain View and every other field are
   * found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView puzzleModelConfirmView;

  @NonNull
  public final ImageView puzzleModelHTypeView;

  @NonNull
  public final ImageEditPageIndicator puzzleModelNormalIndicator;

  @NonNull
  public final ViewPager2 puzzleModelNormalViewPager;

  @NonNull
  public final View puzzleModelStatusBar;

  @NonNull
  public final JBUIAlphaImageView puzzleModelTitleBack;

  @NonNull
  public final TextView puzzleModelTitleView;

  @NonNull
  public final ImageView puzzleModelVTypeView;

  /**
   * Assigns each argument to its field unchanged. Callers other than bind must supply non-null
   * views themselves.
   */
  public ExamFragmentPuzzleModelBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView puzzleModelConfirmView,
      @NonNull ImageView puzzleModelHTypeView,
      @NonNull ImageEditPageIndicator puzzleModelNormalIndicator,
      @NonNull ViewPager2 puzzleModelNormalViewPager, @NonNull View puzzleModelStatusBar,
      @NonNull JBUIAlphaImageView puzzleModelTitleBack, @NonNull TextView puzzleModelTitleView,
      @NonNull ImageView puzzleModelVTypeView) {
    this.rootView = rootView;
    this.puzzleModelConfirmView = puzzleModelConfirmView;
    this.puzzleModelHTypeView = puzzleModelHTypeView;
    this.puzzleModelNormalIndicator = puzzleModelNormalIndicator;
    this.puzzleModelNormalViewPager = puzzleModelNormalViewPager;
    this.puzzleModelStatusBar = puzzleModelStatusBar;
    this.puzzleModelTitleBack = puzzleModelTitleBack;
    this.puzzleModelTitleView = puzzleModelTitleView;
    this.puzzleModelVTypeView = puzzleModelVTypeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFragmentPuzzleModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentPuzzleModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the value returned is the layout's
    // own root. Attaching is then done explicitly below, only when asked.
    View root = inflater.inflate(R.layout.exam_fragment_puzzle_model, parent, false);
    // Throws a NullPointerException if attachToParent is true but parent is null; a parent is
    // required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentPuzzleModelBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Leaving this block early skips the constructor and falls through to the throw below.
    // Finishing every check returns from inside the block, so the throw runs only on a missing
    // view.
    missingId: {
      id = R.ViewIds.puzzle_model_confirm_view;
      JBUIRoundTextView puzzleModelConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelConfirmView == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_h_type_view;
      ImageView puzzleModelHTypeView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelHTypeView == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_normal_indicator;
      ImageEditPageIndicator puzzleModelNormalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelNormalIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_normal_view_pager;
      ViewPager2 puzzleModelNormalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelNormalViewPager == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_status_bar;
      View puzzleModelStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_title_back;
      JBUIAlphaImageView puzzleModelTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_title_view;
      TextView puzzleModelTitleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_model_v_type_view;
      ImageView puzzleModelVTypeView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleModelVTypeView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind must be given the top-level view of this layout
      // rather than one of its children.
      return new ExamFragmentPuzzleModelBinding((LinearLayout) rootView, puzzleModelConfirmView,
          puzzleModelHTypeView, puzzleModelNormalIndicator, puzzleModelNormalViewPager,
          puzzleModelStatusBar, puzzleModelTitleBack, puzzleModelTitleView, puzzleModelVTypeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
