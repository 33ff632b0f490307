/*
 * Binds the views of the exam_dialog_imported_selected layout: a JBUIRoundLinearLayout root
 * holding three JBUIRoundTextView children. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up each child by id, casts the root, and returns an instance holding
 * all four references. If a child is missing, bind throws NullPointerException naming the first id
 * it could not find.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogImportedSelectedBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to this type only after all three
   * children are found, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView importedToolPdftoexcel;

  @NonNull
  public final JBUIRoundTextView importedToolPdftoimage;

  @NonNull
  public final JBUIRoundTextView importedToolPdftoword;

  /**
   * Stores the references without checking them; only bind verifies that each child exists before
   * calling this constructor.
   */
  public ExamDialogImportedSelectedBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView importedToolPdftoexcel,
      @NonNull JBUIRoundTextView importedToolPdftoimage,
      @NonNull JBUIRoundTextView importedToolPdftoword) {
    this.rootView = rootView;
    this.importedToolPdftoexcel = importedToolPdftoexcel;
    this.importedToolPdftoimage = importedToolPdftoimage;
    this.importedToolPdftoword = importedToolPdftoword;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogImportedSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies none of the root's layout_ attributes, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogImportedSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, while attach
    // stays false so that inflate returns the layout root rather than the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.exam_dialog_imported_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogImportedSelectedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order. For example, if pdftoexcel is found but pdftoimage is not,
      // id still holds imported_tool_pdftoimage at the break, and the exception names that id.
      id = R.ViewIds.imported_tool_pdftoexcel;
      JBUIRoundTextView importedToolPdftoexcel = ViewBindings.findChildViewById(rootView, id);
      if (importedToolPdftoexcel == null) {
        break missingId;
      }

      id = R.ViewIds.imported_tool_pdftoimage;
      JBUIRoundTextView importedToolPdftoimage = ViewBindings.findChildViewById(rootView, id);
      if (importedToolPdftoimage == null) {
        break missingId;
      }

      id = R.ViewIds.imported_tool_pdftoword;
      JBUIRoundTextView importedToolPdftoword = ViewBindings.findChildViewById(rootView, id);
      if (importedToolPdftoword == null) {
        break missingId;
      }

      return new ExamDialogImportedSelectedBinding((JBUIRoundLinearLayout) rootView,
          importedToolPdftoexcel, importedToolPdftoimage, importedToolPdftoword);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
