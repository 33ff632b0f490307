/*
 * Binds the exam_activity_exam_marking layout to typed fields. inflate builds the tree from that
 * layout and passes its root to bind, which can also be called on a tree that is already inflated.
 * bind looks up nine child ids in turn and throws on the first one it cannot find, so a binding
 * exists only when all nine views were found.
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

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingDragView;
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingShowView;

public final class ExamActivityExamMarkingBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so this layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExamExamMarkingDragView markeditorView;

  @NonNull
  public final JBUIAlphaImageView examMarkMoreView;

  @NonNull
  public final ExamExamMarkingShowView examMarkShowView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView ivNavigationBarClose;

  @NonNull
  public final TextView examMarkTitleView;

  @NonNull
  public final JBUIRoundTextView navigationMoreOptionCollect;

  @NonNull
  public final JBUIAlphaTextView ivMoreOptionSave;

  @NonNull
  public final JBUIAlphaTextView ivMoreOptionShare;

  /**
   * Most parameters keep the names of their lookup ids, but several fields do not:
   * exam_mark_drag_view is stored in markeditorView, exam_mark_status_bar in statusBar,
   * exam_mark_title_back in ivNavigationBarClose, exam_mark_tools_add in
   * navigationMoreOptionCollect, exam_mark_tools_save_album in ivMoreOptionSave and
   * exam_mark_tools_share in ivMoreOptionShare.
   */
  public ExamActivityExamMarkingBinding(@NonNull LinearLayout rootView,
      @NonNull ExamExamMarkingDragView examMarkDragView,
      @NonNull JBUIAlphaImageView examMarkMoreView, @NonNull ExamExamMarkingShowView examMarkShowView,
      @NonNull View examMarkStatusBar, @NonNull JBUIAlphaImageView examMarkTitleBack,
      @NonNull TextView examMarkTitleView, @NonNull JBUIRoundTextView examMarkToolsAdd,
      @NonNull JBUIAlphaTextView examMarkToolsSaveAlbum,
      @NonNull JBUIAlphaTextView examMarkToolsShare) {
    this.rootView = rootView;
    this.markeditorView = examMarkDragView;
    this.examMarkMoreView = examMarkMoreView;
    this.examMarkShowView = examMarkShowView;
    this.statusBar = examMarkStatusBar;
    this.ivNavigationBarClose = examMarkTitleBack;
    this.examMarkTitleView = examMarkTitleView;
    this.navigationMoreOptionCollect = examMarkToolsAdd;
    this.ivMoreOptionSave = examMarkToolsSaveAlbum;
    this.ivMoreOptionShare = examMarkToolsShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityExamMarkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ExamActivityExamMarkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent; a non-null
    // parent still supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.exam_activity_exam_marking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityExamMarkingBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can name the id whose lookup failed.
    int id;
    // A null result at any step breaks out of this block, skips the return and reaches the throw;
    // ids after that step are not searched.
    missingId: {
      id = R.ViewIds.exam_mark_drag_view;
      ExamExamMarkingDragView examMarkDragView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkDragView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_more_view;
      JBUIAlphaImageView examMarkMoreView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_show_view;
      ExamExamMarkingShowView examMarkShowView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkShowView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_status_bar;
      View examMarkStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (examMarkStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_title_back;
      JBUIAlphaImageView examMarkTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (examMarkTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_title_view;
      TextView examMarkTitleView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_tools_add;
      JBUIRoundTextView examMarkToolsAdd = ViewBindings.findChildViewById(rootView, id);
      if (examMarkToolsAdd == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_tools_save_album;
      JBUIAlphaTextView examMarkToolsSaveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (examMarkToolsSaveAlbum == null) {
        break missingId;
      }

      id = R.ViewIds.exam_mark_tools_share;
      JBUIAlphaTextView examMarkToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (examMarkToolsShare == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. Argument order must match the
      // constructor's parameter order: the more view and title back are both JBUIAlphaImageView,
      // and the save-album and share tools are both JBUIAlphaTextView, so swapping either pair
      // would still compile.
      return new ExamActivityExamMarkingBinding((LinearLayout) rootView, examMarkDragView,
          examMarkMoreView, examMarkShowView, examMarkStatusBar, examMarkTitleBack, examMarkTitleView,
          examMarkToolsAdd, examMarkToolsSaveAlbum, examMarkToolsShare);
    }
    // getResourceName yields package:id/entry; for example, the message ends in
    // id/exam_mark_tools_share when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
