/*
 * Binds the exam_activity_find_answer_detl layout: a LinearLayout root and twenty-five required
 * child views. They include three NestedScrollView containers, two WKLiteWebView instances, a
 * JBUILoadingView, an ExamUsualEmptyView and several image and text views. The inflate overloads
 * build the tree unattached, add it to a parent on request and hand the root to bind. bind
 * searches for the children one id at a time in declaration order. Only when all twenty-five are
 * found does it cast the root and call the constructor, so a bound instance never holds a null
 * field; the first missing id aborts with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.fanswer.widget.WKLiteWebView;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;

public final class ExamActivityFindAnswerDetlBinding implements ViewBinding {
  /**
   * getRoot returns this object, and bind finds every other field as a view beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aiDetlAnswerView;

  /**
   * Both idauth button fields are plain ImageView, so bind accepts any ImageView subclass under
   * these ids.
   */
  @NonNull
  public final ImageView aiDetlIdauthBtn;

  @NonNull
  public final LinearLayout aiDetlIdauthView;

  /**
   * The lookup's generic result is cast to JBUILoadingView at assignment in bind, so another class
   * under ai_detl_reqing_view throws ClassCastException there rather than being reported as
   * missing.
   */
  @NonNull
  public final JBUILoadingView aiDetlReqingView;

  @NonNull
  public final NestedScrollView aiDetlScrollView;

  /**
   * errorQuestionAnswerView and errorQuestionProblemView share the WKLiteWebView type. Swapping
   * their constructor arguments still compiles, and only the id used in bind tells them apart.
   */
  @NonNull
  public final WKLiteWebView errorQuestionAnswerView;

  @NonNull
  public final ImageView errorQuestionIdauthBtn;

  @NonNull
  public final LinearLayout errorQuestionIdauthView;

  @NonNull
  public final WKLiteWebView errorQuestionProblemView;

  @NonNull
  public final JBUIRoundTextView fanswerDetlAddButton;

  @NonNull
  public final LinearLayout fanswerDetlAiSearchContentView;

  @NonNull
  public final LinearLayout fanswerDetlBottomContainer;

  @NonNull
  public final LinearLayout fanswerDetlContentView;

  @NonNull
  public final JBUIAlphaTextView fanswerDetlContinue;

  @NonNull
  public final ImageView fanswerDetlCoverButton;

  /**
   * aiDetlScrollView, fanswerDetlCoverView and fanswerDetlErSearchContentView are the three
   * NestedScrollView fields. findViewById finds views whatever their visibility, so each must
   * exist in the XML because bind treats every id as required.
   */
  @NonNull
  public final NestedScrollView fanswerDetlCoverView;

  @NonNull
  public final ImageView fanswerDetlDragImage;

  @NonNull
  public final JBUIRoundFrameLayout fanswerDetlDragView;

  @NonNull
  public final ExamUsualEmptyView fanswerDetlEmptyView;

  @NonNull
  public final NestedScrollView fanswerDetlErSearchContentView;

  @NonNull
  public final ImageView fanswerDetlImageView;

  @NonNull
  public final LinearLayout fanswerDetlLoadingView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup, and no cast can fail for
   * it.
   */
  @NonNull
  public final View fanswerDetlStatusBar;

  @NonNull
  public final JBUIAlphaImageView fanswerDetlTitleBack;

  @NonNull
  public final ConstraintLayout fanswerDetlTopContainer;

  /**
   * The parameters match the field declarations one to one, and bind passes them by position. Many
   * share a type: six LinearLayout children besides the root, five ImageView and three
   * NestedScrollView. An argument placed in the wrong slot of the same type compiles yet binds the
   * wrong view, so any reordering must be matched in bind's call. No argument is checked here.
   */
  public ExamActivityFindAnswerDetlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiDetlAnswerView, @NonNull ImageView aiDetlIdauthBtn,
      @NonNull LinearLayout aiDetlIdauthView, @NonNull JBUILoadingView aiDetlReqingView,
      @NonNull NestedScrollView aiDetlScrollView,
      @NonNull WKLiteWebView errorQuestionAnswerView, @NonNull ImageView errorQuestionIdauthBtn,
      @NonNull LinearLayout errorQuestionIdauthView,
      @NonNull WKLiteWebView errorQuestionProblemView,
      @NonNull JBUIRoundTextView fanswerDetlAddButton,
      @NonNull LinearLayout fanswerDetlAiSearchContentView,
      @NonNull LinearLayout fanswerDetlBottomContainer,
      @NonNull LinearLayout fanswerDetlContentView, @NonNull JBUIAlphaTextView fanswerDetlContinue,
      @NonNull ImageView fanswerDetlCoverButton, @NonNull NestedScrollView fanswerDetlCoverView,
      @NonNull ImageView fanswerDetlDragImage, @NonNull JBUIRoundFrameLayout fanswerDetlDragView,
      @NonNull ExamUsualEmptyView fanswerDetlEmptyView,
      @NonNull NestedScrollView fanswerDetlErSearchContentView,
      @NonNull ImageView fanswerDetlImageView, @NonNull LinearLayout fanswerDetlLoadingView,
      @NonNull View fanswerDetlStatusBar, @NonNull JBUIAlphaImageView fanswerDetlTitleBack,
      @NonNull ConstraintLayout fanswerDetlTopContainer) {
    this.rootView = rootView;
    this.aiDetlAnswerView = aiDetlAnswerView;
    this.aiDetlIdauthBtn = aiDetlIdauthBtn;
    this.aiDetlIdauthView = aiDetlIdauthView;
    this.aiDetlReqingView = aiDetlReqingView;
    this.aiDetlScrollView = aiDetlScrollView;
    this.errorQuestionAnswerView = errorQuestionAnswerView;
    this.errorQuestionIdauthBtn = errorQuestionIdauthBtn;
    this.errorQuestionIdauthView = errorQuestionIdauthView;
    this.errorQuestionProblemView = errorQuestionProblemView;
    this.fanswerDetlAddButton = fanswerDetlAddButton;
    this.fanswerDetlAiSearchContentView = fanswerDetlAiSearchContentView;
    this.fanswerDetlBottomContainer = fanswerDetlBottomContainer;
    this.fanswerDetlContentView = fanswerDetlContentView;
    this.fanswerDetlContinue = fanswerDetlContinue;
    this.fanswerDetlCoverButton = fanswerDetlCoverButton;
    this.fanswerDetlCoverView = fanswerDetlCoverView;
    this.fanswerDetlDragImage = fanswerDetlDragImage;
    this.fanswerDetlDragView = fanswerDetlDragView;
    this.fanswerDetlEmptyView = fanswerDetlEmptyView;
    this.fanswerDetlErSearchContentView = fanswerDetlErSearchContentView;
    this.fanswerDetlImageView = fanswerDetlImageView;
    this.fanswerDetlLoadingView = fanswerDetlLoadingView;
    this.fanswerDetlStatusBar = fanswerDetlStatusBar;
    this.fanswerDetlTitleBack = fanswerDetlTitleBack;
    this.fanswerDetlTopContainer = fanswerDetlTopContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityFindAnswerDetlBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent makes LayoutInflater ignore the layout params on the XML root, and the
    // returned view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityFindAnswerDetlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // without adding the view. The addView below is therefore the only attach, and the view is
    // never added twice. With attachToParent true and a null parent, that addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.exam_activity_find_answer_detl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityFindAnswerDetlBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The labeled block lets any lookup jump straight to the error path with break. id is assigned
    // before each search, so at the break it still holds the id that failed. If only
    // fanswer_detl_image_view is absent, the twenty lookups before it succeed, the break skips the
    // remaining four, and the message names that id. A missing id later in the order stays
    // unreported until the earlier one is restored.
    missingId: {
      id = R.ViewIds.ai_detl_answer_view;
      // findChildViewById returns its generic type, which is cast at this assignment. A view with
      // this id that is not a TextView throws ClassCastException instead of taking the break.
      TextView aiDetlAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (aiDetlAnswerView == null) {
        break missingId;
      }

      id = R.ViewIds.ai_detl_idauth_btn;
      ImageView aiDetlIdauthBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiDetlIdauthBtn == null) {
        break missingId;
      }

      id = R.ViewIds.ai_detl_idauth_view;
      LinearLayout aiDetlIdauthView = ViewBindings.findChildViewById(rootView, id);
      if (aiDetlIdauthView == null) {
        break missingId;
      }

      id = R.ViewIds.ai_detl_reqing_view;
      JBUILoadingView aiDetlReqingView = ViewBindings.findChildViewById(rootView, id);
      if (aiDetlReqingView == null) {
        break missingId;
      }

      id = R.ViewIds.ai_detl_scroll_view;
      NestedScrollView aiDetlScrollView = ViewBindings.findChildViewById(rootView, id);
      if (aiDetlScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_answer_view;
      WKLiteWebView errorQuestionAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (errorQuestionAnswerView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_idauth_btn;
      ImageView errorQuestionIdauthBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorQuestionIdauthBtn == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_idauth_view;
      LinearLayout errorQuestionIdauthView = ViewBindings.findChildViewById(rootView, id);
      if (errorQuestionIdauthView == null) {
        break missingId;
      }

      id = R.ViewIds.error_question_problem_view;
      WKLiteWebView errorQuestionProblemView = ViewBindings.findChildViewById(rootView, id);
      if (errorQuestionProblemView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_add_button;
      JBUIRoundTextView fanswerDetlAddButton = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlAddButton == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_ai_search_content_view;
      LinearLayout fanswerDetlAiSearchContentView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlAiSearchContentView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_bottom_container;
      LinearLayout fanswerDetlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlBottomContainer == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_content_view;
      LinearLayout fanswerDetlContentView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlContentView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_continue;
      JBUIAlphaTextView fanswerDetlContinue = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlContinue == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_cover_button;
      ImageView fanswerDetlCoverButton = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlCoverButton == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_cover_view;
      NestedScrollView fanswerDetlCoverView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlCoverView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_drag_image;
      ImageView fanswerDetlDragImage = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlDragImage == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_drag_view;
      JBUIRoundFrameLayout fanswerDetlDragView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlDragView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_empty_view;
      ExamUsualEmptyView fanswerDetlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_er_search_content_view;
      NestedScrollView fanswerDetlErSearchContentView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlErSearchContentView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_image_view;
      ImageView fanswerDetlImageView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlImageView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_loading_view;
      LinearLayout fanswerDetlLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_status_bar;
      View fanswerDetlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_title_back;
      JBUIAlphaImageView fanswerDetlTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.fanswer_detl_top_container;
      ConstraintLayout fanswerDetlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (fanswerDetlTopContainer == null) {
        break missingId;
      }

      // This line is reached only when all twenty-five lookups return non-null. The root cast
      // happens here, so a root that is not a LinearLayout throws ClassCastException even though
      // every child was found.
      return new ExamActivityFindAnswerDetlBinding((LinearLayout) rootView, aiDetlAnswerView,
          aiDetlIdauthBtn, aiDetlIdauthView, aiDetlReqingView, aiDetlScrollView,
          errorQuestionAnswerView, errorQuestionIdauthBtn, errorQuestionIdauthView,
          errorQuestionProblemView, fanswerDetlAddButton, fanswerDetlAiSearchContentView,
          fanswerDetlBottomContainer, fanswerDetlContentView, fanswerDetlContinue,
          fanswerDetlCoverButton, fanswerDetlCoverView, fanswerDetlDragImage, fanswerDetlDragView,
          fanswerDetlEmptyView, fanswerDetlErSearchContentView, fanswerDetlImageView,
          fanswerDetlLoadingView, fanswerDetlStatusBar, fanswerDetlTitleBack, fanswerDetlTopContainer);
    }
    // This line is reached only through a break. Java lets the local reuse the label's name
    // because labels live in a separate namespace. getResourceName turns the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
