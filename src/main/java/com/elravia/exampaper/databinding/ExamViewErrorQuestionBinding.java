/*
 * Binds the eleven views of the exam_view_error_question layout, among them two WKLiteWebView
 * instances for the problem and the answer, their containers, a tag area and a row of top views.
 * inflate inflates the layout into a required parent and binds that parent, so the parent becomes
 * rootView. bind looks up each view by ID in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException whose text carries that view's resource name. Only when
 * all eleven are found is the holder built.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.round.JBUIRoundView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.fanswer.widget.WKLiteWebView;

public final class ExamViewErrorQuestionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final WKLiteWebView answerView;

  @NonNull
  public final JBUIRoundFrameLayout problemContainer;

  @NonNull
  public final WKLiteWebView problemView;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final ImageView topArrowView;

  @NonNull
  public final TextView topSeeAnswer;

  @NonNull
  public final JBUIRoundView topTagNormal;

  @NonNull
  public final JBUIRoundTextView topTagSelect;

  @NonNull
  public final TextView topTitleView;

  /**
   * Parameters are positional, and several share a type: answerView and problemView are both
   * WKLiteWebView, and topSeeAnswer and topTitleView are both TextView. Swapping either pair in a
   * call still compiles but binds the wrong view to each field, so callers such as bind must keep
   * this exact order.
   */
  public ExamViewErrorQuestionBinding(@NonNull View rootView,
      @NonNull LinearLayout errorQuestionAnswerContainer, @NonNull WKLiteWebView errorQuestionAnswerView,
      @NonNull JBUIRoundFrameLayout errorQuestionProblemContainer, @NonNull WKLiteWebView errorQuestionProblemView,
      @NonNull Space errorQuestionSpaceView, @NonNull FrameLayout errorQuestionTagContainer,
      @NonNull ImageView errorQuestionTopArrowView, @NonNull TextView errorQuestionTopSeeAnswer,
      @NonNull JBUIRoundView errorQuestionTopTagNormal, @NonNull JBUIRoundTextView errorQuestionTopTagSelect,
      @NonNull TextView errorQuestionTopTitleView) {
    this.rootView = rootView;
    this.answerContainer = errorQuestionAnswerContainer;
    this.answerView = errorQuestionAnswerView;
    this.problemContainer = errorQuestionProblemContainer;
    this.problemView = errorQuestionProblemView;
    this.spaceView = errorQuestionSpaceView;
    this.tagContainer = errorQuestionTagContainer;
    this.topArrowView = errorQuestionTopArrowView;
    this.topSeeAnswer = errorQuestionTopSeeAnswer;
    this.topTagNormal = errorQuestionTopTagNormal;
    this.topTagSelect = errorQuestionTopTagSelect;
    this.topTitleView = errorQuestionTopTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewErrorQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since @NonNull is only an annotation and the parent is
    // needed both to attach the content and to serve as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The returned view is ignored because bind is given
    // parent directly.
    inflater.inflate(R.layout.exam_view_error_question, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewErrorQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out leaves id on the view that was not
    // found. For instance, if the first four views exist but error_question_space_view does not,
    // the fifth check breaks and the exception names that space view, and the remaining six IDs
    // are never looked up.
    missingId: {
      id = R.ViewIds.error_question_answer_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so a required ID placed on the root view would not be found.
      LinearLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_answer_view;
      WKLiteWebView answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_problem_container;
      JBUIRoundFrameLayout problemContainer = ViewBindings.findChildViewById(rootView, id);
      if (problemContainer == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_problem_view;
      WKLiteWebView problemView = ViewBindings.findChildViewById(rootView, id);
      if (problemView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_tag_container;
      FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_top_arrow_view;
      ImageView topArrowView = ViewBindings.findChildViewById(rootView, id);
      if (topArrowView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_top_see_answer;
      TextView topSeeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (topSeeAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_top_tag_normal;
      JBUIRoundView topTagNormal = ViewBindings.findChildViewById(rootView, id);
      if (topTagNormal == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_top_tag_select;
      JBUIRoundTextView topTagSelect = ViewBindings.findChildViewById(rootView, id);
      if (topTagSelect == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_top_title_view;
      TextView topTitleView = ViewBindings.findChildViewById(rootView, id);
      if (topTitleView == null) {
        break missingId;
      }

      // All eleven lookups succeeded, and the argument order matches the constructor's parameter
      // order.
      return new ExamViewErrorQuestionBinding(rootView, answerContainer, answerView,
          problemContainer, problemView, spaceView, tagContainer, topArrowView, topSeeAnswer,
          topTagNormal, topTagSelect, topTitleView);
    }
    // Runs only after a lookup came back null, converting the failing numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
