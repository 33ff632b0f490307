/*
 * Binds the exam_dialog_choose_subt layout, whose root is a JBUIRoundConstraintLayout, to six
 * typed child views. The two inflate overloads create the view tree and hand its root to bind.
 * bind finds each child by id in a fixed sequence and builds the holder only when all six are
 * present. Otherwise it throws, naming the first missing id.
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

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogChooseSubtBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaImageView cancelView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView descView;

  /**
   * Same type as the root but a separate child found by its own id. bind cannot fill it with the
   * root itself, since the search covers only the root's descendants.
   */
  @NonNull
  public final JBUIRoundConstraintLayout selectContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  /**
   * Fields drop the choose_subject prefix of the parameter names but keep their order. bind must
   * pass the views in exactly this sequence.
   */
  public ExamDialogChooseSubtBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIAlphaImageView chooseSubjectCancelView, @NonNull JBUIRoundTextView chooseSubjectConfirmView,
      @NonNull TextView chooseSubjectDescView, @NonNull JBUIRoundConstraintLayout chooseSubjectSelectContainer,
      @NonNull TextView chooseSubjectTextView, @NonNull TextView chooseSubjectTitleView) {
    this.rootView = rootView;
    this.cancelView = chooseSubjectCancelView;
    this.confirmView = chooseSubjectConfirmView;
    this.descView = chooseSubjectDescView;
    this.selectContainer = chooseSubjectSelectContainer;
    this.textView = chooseSubjectTextView;
    this.titleView = chooseSubjectTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogChooseSubtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogChooseSubtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // Attaching, when requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_choose_subt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogChooseSubtBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    // Order is cancel, confirm, desc, select container, text, title. If the desc and title views
    // are both missing, the break happens at the third step and only the desc view's id is
    // reported.
    missingId: {
      id = R.ViewIds.choose_subject_cancel_view;
      JBUIAlphaImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_subject_confirm_view;
      JBUIRoundTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_subject_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_subject_select_container;
      JBUIRoundConstraintLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.ViewIds.choose_subject_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.ViewIds.choose_subject_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All six children were found. The cast requires the layout root to be a
      // JBUIRoundConstraintLayout, or it throws ClassCastException.
      return new ExamDialogChooseSubtBinding((JBUIRoundConstraintLayout) rootView, cancelView,
          confirmView, descView, selectContainer, textView, titleView);
    }
    // The numeric id is turned into its resource name so the message identifies the view, for
    // example ending in id/choose_subject_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
