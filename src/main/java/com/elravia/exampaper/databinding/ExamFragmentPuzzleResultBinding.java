/*
 * Wraps the exam_fragment_puzzle_result layout in six typed view fields plus its LinearLayout
 * root. Both inflate overloads end in bind. bind looks up the photo view, the save and share
 * buttons, the status bar view, the back button and the title, in that order. It passes them to
 * the constructor only when none is missing; otherwise it throws, naming the first absent id.
 * Callers then read the public final fields directly.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

/**
 * 拼版-拼版结果处理
 */
public final class ExamFragmentPuzzleResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PhotoView puzzleResultPhotoView;

  @NonNull
  public final JBUIRoundTextView puzzleResultSaveView;

  @NonNull
  public final JBUIRoundTextView puzzleResultShareView;

  @NonNull
  public final View puzzleResultStatusBar;

  @NonNull
  public final JBUIAlphaImageView puzzleResultTitleBack;

  @NonNull
  public final TextView puzzleResultTitleView;

  /**
   * Takes views already resolved by bind, or supplied by the caller, and stores them without
   * validation.
   */
  public ExamFragmentPuzzleResultBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView puzzleResultPhotoView,
      @NonNull JBUIRoundTextView puzzleResultSaveView,
      @NonNull JBUIRoundTextView puzzleResultShareView, @NonNull View puzzleResultStatusBar,
      @NonNull JBUIAlphaImageView puzzleResultTitleBack, @NonNull TextView puzzleResultTitleView) {
    this.rootView = rootView;
    this.puzzleResultPhotoView = puzzleResultPhotoView;
    this.puzzleResultSaveView = puzzleResultSaveView;
    this.puzzleResultShareView = puzzleResultShareView;
    this.puzzleResultStatusBar = puzzleResultStatusBar;
    this.puzzleResultTitleBack = puzzleResultTitleBack;
    this.puzzleResultTitleView = puzzleResultTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind, with no copy and no lookup.
    return rootView;
  }

  @NonNull
  public static ExamFragmentPuzzleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentPuzzleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_fragment_puzzle_result, parent, false);
    // Only reached with attachToParent true; parent then has to be non-null, or addView fails
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFragmentPuzzleResultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups stop at the first null result, so a layout missing several of these ids still
    // reports only the earliest one in this sequence.
    missingId: {
      id = R.ViewIds.puzzle_result_photo_view;
      PhotoView puzzleResultPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultPhotoView == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_result_save_view;
      JBUIRoundTextView puzzleResultSaveView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultSaveView == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_result_share_view;
      JBUIRoundTextView puzzleResultShareView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultShareView == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_result_status_bar;
      View puzzleResultStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_result_title_back;
      JBUIAlphaImageView puzzleResultTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.puzzle_result_title_view;
      TextView puzzleResultTitleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultTitleView == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded; the cast of rootView still fails if
      // the root is not a LinearLayout.
      return new ExamFragmentPuzzleResultBinding((LinearLayout) rootView, puzzleResultPhotoView,
          puzzleResultSaveView, puzzleResultShareView, puzzleResultStatusBar,
          puzzleResultTitleBack, puzzleResultTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, so the missing view can be
    // traced back to its id in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
