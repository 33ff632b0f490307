/*
 * Binds the eleven views of the exam_view_exam_marking_drag layout: an arrow image, a drag content
 * area with its cover scroll view and cover button, a question image, a title, a tag RecyclerView,
 * and a right-hand group of empty, loading, result and retry views. The layout is inflated into a
 * required parent, which then serves as rootView. bind resolves every view by ID in a fixed order
 * and throws a NullPointerException with the first missing view's resource name.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamViewExamMarkingDragBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout dragContentView;

  @NonNull
  public final ImageView dragCoverButton;

  /**
   * Unlike the other fields, this one keeps the exam_mark prefix in its name, so code using the
   * binding reaches the cover scroll view as examMarkDragCoverView. bind fills it from its local
   * dragCoverView.
   */
  @NonNull
  public final NestedScrollView examMarkDragCoverView;

  @NonNull
  public final ImageView questionImageView;

  @NonNull
  public final LinearLayout rightEmpty;

  @NonNull
  public final ExamUsualLoadingView rightLoading;

  @NonNull
  public final TextView rightResult;

  @NonNull
  public final JBUIRoundTextView rightRetry;

  @NonNull
  public final RecyclerView tagView;

  @NonNull
  public final TextView titleView;

  /**
   * Takes views by position, and the parameters include three ImageViews (arrow, cover button,
   * question image), two LinearLayouts (drag content, right empty) and two TextViews (right
   * result, title). Mixing up any same-typed pair compiles silently, so the order used by bind has
   * to match this list.
   */
  public ExamViewExamMarkingDragBinding(@NonNull View rootView,
      @NonNull ImageView examMarkArrowImage, @NonNull LinearLayout examMarkDragContentView,
      @NonNull ImageView examMarkDragCoverButton, @NonNull NestedScrollView examMarkDragCoverView,
      @NonNull ImageView examMarkQuestionImageView, @NonNull LinearLayout examMarkRightEmpty,
      @NonNull ExamUsualLoadingView examMarkRightLoading, @NonNull TextView examMarkRightResult,
      @NonNull JBUIRoundTextView examMarkRightRetry, @NonNull RecyclerView examMarkTagView,
      @NonNull TextView examMarkTitleView) {
    this.rootView = rootView;
    this.arrowImage = examMarkArrowImage;
    this.dragContentView = examMarkDragContentView;
    this.dragCoverButton = examMarkDragCoverButton;
    this.examMarkDragCoverView = examMarkDragCoverView;
    this.questionImageView = examMarkQuestionImageView;
    this.rightEmpty = examMarkRightEmpty;
    this.rightLoading = examMarkRightLoading;
    this.rightResult = examMarkRightResult;
    this.rightRetry = examMarkRightRetry;
    this.tagView = examMarkTagView;
    this.titleView = examMarkTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewExamMarkingDragBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, since the annotation is not checked at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the content to it, and bind then uses that parent as the
    // root.
    inflater.inflate(R.layout.exam_view_exam_marking_drag, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewExamMarkingDragBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it on the missing view.
    // For example, with the arrow and the content view present but exam_mark_drag_cover_button
    // absent, the third check breaks: the message names the cover button, and the eight later IDs
    // go unchecked.
    missingId: {
      id = R.ViewIds.exam_mark_arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_drag_content_view;
      LinearLayout dragContentView = ViewBindings.findChildViewById(rootView, id);
      if (dragContentView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_drag_cover_button;
      ImageView dragCoverButton = ViewBindings.findChildViewById(rootView, id);
      if (dragCoverButton == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_drag_cover_view;
      NestedScrollView dragCoverView = ViewBindings.findChildViewById(rootView, id);
      if (dragCoverView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_question_image_view;
      ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_right_empty;
      LinearLayout rightEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rightEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_right_loading;
      // findChildViewById searches only below rootView, and its generic result takes the type of
      // the target variable. A view of another class under this ID would therefore fail with a
      // ClassCastException at this assignment, not with the missing-view message.
      ExamUsualLoadingView rightLoading = ViewBindings.findChildViewById(rootView, id);
      if (rightLoading == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_right_result;
      TextView rightResult = ViewBindings.findChildViewById(rootView, id);
      if (rightResult == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_right_retry;
      JBUIRoundTextView rightRetry = ViewBindings.findChildViewById(rootView, id);
      if (rightRetry == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_tag_view;
      RecyclerView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Built only after all eleven lookups found their views.
      return new ExamViewExamMarkingDragBinding(rootView, arrowImage, dragContentView,
          dragCoverButton, dragCoverView, questionImageView, rightEmpty, rightLoading, rightResult,
          rightRetry, tagView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
