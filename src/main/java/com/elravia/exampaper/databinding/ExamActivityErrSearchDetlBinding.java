/*
 * Inflates or wraps the exam_activity_err_search_detl layout and keeps its root LinearLayout plus
 * sixteen child views as final fields. Children come from two ID groups: four error_question_
 * views, then twelve errors_detl_ views. bind checks them in that order, stops at the first absent
 * one and throws a NullPointerException carrying its resource name. The constructor runs only
 * after every check passes, so callers of inflate or bind always receive fully populated fields.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.fanswer.widget.WKLiteWebView;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;

/**
 * The binding holds only view references fixed at construction and adds no behaviour beyond
 * handing them out.
 */
public final class ExamActivityErrSearchDetlBinding implements ViewBinding {
  /**
   * bind supplies this field by casting its argument, so the layout root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * answerView and problemView share the WKLiteWebView type and differ only in the ID they were
   * found under. Swapping their constructor arguments would still compile.
   */
  @NonNull
  public final WKLiteWebView answerView;

  @NonNull
  public final ImageView idauthBtn;

  @NonNull
  public final LinearLayout idauthView;

  @NonNull
  public final WKLiteWebView problemView;

  @NonNull
  public final JBUIRoundTextView addButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout contentView;

  /**
   * The field name differs from its source ID errors_detl_continue. Searching the layout for the
   * field name will not find the view.
   */
  @NonNull
  public final JBUIAlphaTextView continueText;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final JBUIRoundFrameLayout dragView;

  @NonNull
  public final ExamUsualEmptyView emptyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  /**
   * The lookup for this field needs an androidx ConstraintLayout under errors_detl_top_container.
   * A view of a different class there makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Assigns each parameter to the field of the same position without null checks. Parameter names
   * keep the ID prefixes, while fields drop them. Four LinearLayout and three ImageView parameters
   * sit side by side, so argument order in bind is the only thing keeping them apart.
   */
  public ExamActivityErrSearchDetlBinding(@NonNull LinearLayout rootView,
      @NonNull WKLiteWebView errorQuestionAnswerView, @NonNull ImageView errorQuestionIdauthBtn,
      @NonNull LinearLayout errorQuestionIdauthView,
      @NonNull WKLiteWebView errorQuestionProblemView,
      @NonNull JBUIRoundTextView errorsDetlAddButton,
      @NonNull LinearLayout errorsDetlBottomContainer, @NonNull LinearLayout errorsDetlContentView,
      @NonNull JBUIAlphaTextView errorsDetlContinue, @NonNull ImageView errorsDetlDragImage,
      @NonNull JBUIRoundFrameLayout errorsDetlDragView,
      @NonNull ExamUsualEmptyView errorsDetlEmptyView, @NonNull ImageView errorsDetlImageView,
      @NonNull LinearLayout errorsDetlLoadingView, @NonNull View errorsDetlStatusBar,
      @NonNull JBUIAlphaImageView errorsDetlTitleBack,
      @NonNull ConstraintLayout errorsDetlTopContainer) {
    this.rootView = rootView;
    this.answerView = errorQuestionAnswerView;
    this.idauthBtn = errorQuestionIdauthBtn;
    this.idauthView = errorQuestionIdauthView;
    this.problemView = errorQuestionProblemView;
    this.addButton = errorsDetlAddButton;
    this.bottomContainer = errorsDetlBottomContainer;
    this.contentView = errorsDetlContentView;
    this.continueText = errorsDetlContinue;
    this.dragImage = errorsDetlDragImage;
    this.dragView = errorsDetlDragView;
    this.emptyView = errorsDetlEmptyView;
    this.imageView = errorsDetlImageView;
    this.loadingView = errorsDetlLoadingView;
    this.statusBar = errorsDetlStatusBar;
    this.titleBack = errorsDetlTitleBack;
    this.topContainer = errorsDetlTopContainer;
  }

  /**
   * Returns the LinearLayout given to bind. It contains every other view held by this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no parent-derived layout params and is attached
   * nowhere.
   */
  @NonNull
  public static ExamActivityErrSearchDetlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only, since the inflater is always told not to attach. A
   * true attachToParent with a null parent reaches addView and throws NullPointerException.
   */
  @NonNull
  public static ExamActivityErrSearchDetlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_activity_err_search_detl, parent, false);
    // Attaching here instead of through the inflater keeps root as the layout's own top view.
    // Asking LayoutInflater.inflate to attach would make it return the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. The first of the sixteen lookups that returns null decides
   * the error. For example, a layout lacking only errors_detl_top_container fails on the last
   * check, after fifteen successful lookups.
   */
  @NonNull
  public static ExamActivityErrSearchDetlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break lands on the code after the block, where id still names the failed lookup. A
    // successful run returns inside the block and never reaches that code.
    missingId: {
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

      id = R.ViewIds.errors_detl_add_button;
      JBUIRoundTextView errorsDetlAddButton = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlAddButton == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_bottom_container;
      LinearLayout errorsDetlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlBottomContainer == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_content_view;
      LinearLayout errorsDetlContentView = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlContentView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_continue;
      JBUIAlphaTextView errorsDetlContinue = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlContinue == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_drag_image;
      ImageView errorsDetlDragImage = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlDragImage == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_drag_view;
      JBUIRoundFrameLayout errorsDetlDragView = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlDragView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_empty_view;
      ExamUsualEmptyView errorsDetlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_image_view;
      ImageView errorsDetlImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlImageView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_loading_view;
      LinearLayout errorsDetlLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_status_bar;
      View errorsDetlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_title_back;
      JBUIAlphaImageView errorsDetlTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.errors_detl_top_container;
      ConstraintLayout errorsDetlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorsDetlTopContainer == null) {
        break missingId;
      }

      // Reached only with all sixteen views found. If rootView is not a LinearLayout, the cast
      // throws here instead of the missing-view error.
      return new ExamActivityErrSearchDetlBinding((LinearLayout) rootView,
          errorQuestionAnswerView, errorQuestionIdauthBtn, errorQuestionIdauthView,
          errorQuestionProblemView, errorsDetlAddButton, errorsDetlBottomContainer,
          errorsDetlContentView, errorsDetlContinue, errorsDetlDragImage, errorsDetlDragView,
          errorsDetlEmptyView, errorsDetlImageView, errorsDetlLoadingView, errorsDetlStatusBar,
          errorsDetlTitleBack, errorsDetlTopContainer);
    }
    // Converts the failed numeric ID to its package:type/entry resource name, so the message reads
    // like id/errors_detl_empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
