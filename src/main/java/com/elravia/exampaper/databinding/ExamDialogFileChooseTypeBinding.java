/*
 * Binds the choose-type dialog layout exam_dialog_file_choose_type, which holds a title, cancel
 * and confirm text views and two KiiSectionPicker widgets labelled grade and semester. inflate
 * creates the view tree from the layout and bind fetches each child by id under a LinearLayout
 * root. The holder is built only when all five children exist, so any binding a caller receives
 * has every field set. Otherwise bind throws, naming the first absent id.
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

public final class ExamDialogFileChooseTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  /**
   * Filled from id choose_type_grade_picker; this class neither sets nor reads what it shows.
   */
  @NonNull
  public final KiiSectionPicker gradePicker;

  /**
   * Filled from id choose_type_semester_picker, a second KiiSectionPicker that this class treats
   * exactly like the grade picker.
   */
  @NonNull
  public final KiiSectionPicker semesterPicker;

  @NonNull
  public final TextView titleView;

  /**
   * Constructor parameters drop the choose_type prefix when stored, so chooseTypeGradePicker
   * becomes gradePicker; the constructor does not check the views it receives.
   */
  public ExamDialogFileChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaTextView chooseTypeCancelView,
      @NonNull JBUIAlphaTextView chooseTypeConfirmView,
      @NonNull KiiSectionPicker chooseTypeGradePicker,
      @NonNull KiiSectionPicker chooseTypeSemesterPicker, @NonNull TextView chooseTypeTitleView) {
    this.rootView = rootView;
    this.cancelView = chooseTypeCancelView;
    this.confirmView = chooseTypeConfirmView;
    this.gradePicker = chooseTypeGradePicker;
    this.semesterPicker = chooseTypeSemesterPicker;
    this.titleView = chooseTypeTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogFileChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogFileChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so parent only shapes layout parameters; attachment
    // happens below, and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_file_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogFileChooseTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cancel, confirm, grade picker, semester picker, title, stopping at the first
    // null. If both pickers are absent, the grade picker check fails first and id stays
    // choose_type_grade_picker.
    missingId: {
      id = R.ViewIds.choose_type_cancel_view;
      JBUIAlphaTextView chooseTypeCancelView = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeCancelView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_confirm_view;
      JBUIAlphaTextView chooseTypeConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeConfirmView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_grade_picker;
      KiiSectionPicker chooseTypeGradePicker = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeGradePicker == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_semester_picker;
      KiiSectionPicker chooseTypeSemesterPicker = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeSemesterPicker == null) {
        break missingId;
      }

      id = R.ViewIds.choose_type_title_view;
      TextView chooseTypeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeTitleView == null) {
        break missingId;
      }

      // All five lookups returned views; the cast needs the layout root to be a LinearLayout, or
      // it throws ClassCastException.
      return new ExamDialogFileChooseTypeBinding((LinearLayout) rootView, chooseTypeCancelView,
          chooseTypeConfirmView, chooseTypeGradePicker, chooseTypeSemesterPicker,
          chooseTypeTitleView);
    }
    // The failed id becomes its resource name, so the exception names the view that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
