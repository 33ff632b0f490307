/*
 * Binds the rename dialog layout exam_dialog_document_rename, whose views are cancel and confirm
 * buttons, an edit field and a title. inflate creates the view tree and bind checks for each child
 * by id before building the holder, so a finished binding always has all four. The root is a
 * JBUIRoundConstraintLayout, and getRoot returns that type.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogDocumentRenameBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  /**
   * Text input for the new name, from id document_rename_edit_view; nothing in this class reads or
   * sets its content.
   */
  @NonNull
  public final JBUIRoundEditText editView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters carry the document_rename prefix of their ids; the fields drop it, so
   * documentRenameEditView is stored as editView.
   */
  public ExamDialogDocumentRenameBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView documentRenameCancelView,
      @NonNull JBUIRoundTextView documentRenameConfirmView,
      @NonNull JBUIRoundEditText documentRenameEditView, @NonNull TextView documentRenameTitleView) {
    this.rootView = rootView;
    this.cancelView = documentRenameCancelView;
    this.confirmView = documentRenameConfirmView;
    this.editView = documentRenameEditView;
    this.titleView = documentRenameTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogDocumentRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogDocumentRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so parent contributes only layout parameters; when
    // attachToParent is true, addView attaches the view and parent must be non-null.
    View root = inflater.inflate(R.layout.exam_dialog_document_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogDocumentRenameBinding bind(@NonNull View rootView) {
    int id;
    // The checks run cancel, confirm, edit, title. If, say, the edit view is absent, id is
    // document_rename_edit_view at the break, and the title lookup never runs.
    missingId: {
      id = R.ViewIds.document_rename_cancel_view;
      JBUIRoundTextView documentRenameCancelView = ViewBindings.findChildViewById(rootView, id);
      if (documentRenameCancelView == null) {
        break missingId;
      }

      id = R.ViewIds.document_rename_confirm_view;
      JBUIRoundTextView documentRenameConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (documentRenameConfirmView == null) {
        break missingId;
      }

      id = R.ViewIds.document_rename_edit_view;
      JBUIRoundEditText documentRenameEditView = ViewBindings.findChildViewById(rootView, id);
      if (documentRenameEditView == null) {
        break missingId;
      }

      id = R.ViewIds.document_rename_title_view;
      TextView documentRenameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (documentRenameTitleView == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the layout root to be a
      // JBUIRoundConstraintLayout.
      return new ExamDialogDocumentRenameBinding((JBUIRoundConstraintLayout) rootView,
          documentRenameCancelView, documentRenameConfirmView, documentRenameEditView,
          documentRenameTitleView);
    }
    // The resource name of the failed id goes into the message, so the exception identifies which
    // of the four views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
