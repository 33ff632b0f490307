/*
 * Binds the exam_dialog_choose_type layout, whose root is a LinearLayout, to cancel and confirm
 * views, a title and three KiiSectionPicker children. Inflating goes through bind, which finds
 * each child by id in a fixed order. It returns a complete holder or throws on the first missing
 * view. The holder only stores these references and shares no other state.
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

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.picker.KiiSectionPicker;

public final class ExamDialogChooseTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  /**
   * Three fields share the KiiSectionPicker type. The constructor cannot tell them apart by type,
   * so the grade, semester and subject arguments must stay in this order.
   */
  @NonNull
  public final KiiSectionPicker gradePicker;

  @NonNull
  public final KiiSectionPicker semesterPicker;

  @NonNull
  public final KiiSectionPicker subjectPicker;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters map to fields by position, with the choose_type prefix dropped from the field
   * names.
   */
  public ExamDialogChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaTextView chooseTypeCancelView, @NonNull JBUIAlphaTextView chooseTypeConfirmView,
      @NonNull KiiSectionPicker chooseTypeGradePicker, @NonNull KiiSectionPicker chooseTypeSemesterPicker,
      @NonNull KiiSectionPicker chooseTypeSubjectPicker, @NonNull TextView chooseTypeTitleView) {
    this.rootView = rootView;
    this.cancelView = chooseTypeCancelView;
    this.confirmView = chooseTypeConfirmView;
    this.gradePicker = chooseTypeGradePicker;
    this.semesterPicker = chooseTypeSemesterPicker;
    this.subjectPicker = chooseTypeSubjectPicker;
    this.titleView = chooseTypeTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation without attaching keeps the returned view as the layout root. When attachToParent
    // is true, the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.exam_dialog_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogChooseTypeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    // Lookups go cancel, confirm, grade, semester, subject, title. If only the semester picker is
    // missing, the fourth step breaks and its id is reported, while the subject and title are
    // never searched.
    missingId: {
      id = R.ViewIds.choose_type_cancel_view;
      JBUIAlphaTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_confirm_view;
      JBUIAlphaTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_grade_picker;
      KiiSectionPicker gradePicker = ViewBindings.findChildViewById(rootView, id);
      if (gradePicker == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_semester_picker;
      KiiSectionPicker semesterPicker = ViewBindings.findChildViewById(rootView, id);
      if (semesterPicker == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_subject_picker;
      KiiSectionPicker subjectPicker = ViewBindings.findChildViewById(rootView, id);
      if (subjectPicker == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ExamDialogChooseTypeBinding((LinearLayout) rootView, cancelView, confirmView,
          gradePicker, semesterPicker, subjectPicker, titleView);
    }
    // getResourceName throws Resources.NotFoundException for an id the resources do not know.
    // Otherwise it gives a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
