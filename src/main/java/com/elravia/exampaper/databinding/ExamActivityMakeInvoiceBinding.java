/*
 * Wraps the inflated exam_activity_make_invoice layout so callers reach its fifteen child views
 * and its root through final fields instead of repeated lookups. The two inflate overloads build
 * the view tree from the layout resource and hand it to bind. bind finds every required child by
 * ID and throws a NullPointerException naming the first one that is absent; otherwise it passes
 * them all to the constructor. The object holds nothing beyond these references, so it stays tied
 * to the one view tree it was bound to.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot without
 * knowing which layout it is.
 */
public final class ExamActivityMakeInvoiceBinding implements ViewBinding {
  /**
   * The layout's top-level LinearLayout, which getRoot returns; bind casts the view it receives to
   * this type before storing it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView makeInvoiceButtonView;

  @NonNull
  public final View makeInvoiceStatusBar;

  @NonNull
  public final JBUIAlphaImageView makeInvoiceTitleBack;

  @NonNull
  public final TextView makeInvoiceTitleView;

  @NonNull
  public final AppCompatEditText miEmailEditView;

  @NonNull
  public final TextView miEmailTitleView;

  @NonNull
  public final LinearLayout miMakeInvoiceContainer;

  @NonNull
  public final JBUIRoundLinearLayout miSelectTypeCompany;

  @NonNull
  public final LinearLayout miSelectTypeContainer;

  @NonNull
  public final JBUIRoundLinearLayout miSelectTypePersonal;

  @NonNull
  public final AppCompatEditText miSuihaoEditView;

  @NonNull
  public final ConstraintLayout miSuihaoInputView;

  @NonNull
  public final TextView miSuihaoTitleView;

  @NonNull
  public final AppCompatEditText miTaitouEditView;

  @NonNull
  public final TextView miTaitouTitleView;

  /**
   * Only stores the references it is given and checks nothing. A caller other than bind must
   * itself supply non-null views that match the layout's IDs.
   */
  public ExamActivityMakeInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView makeInvoiceButtonView, @NonNull View makeInvoiceStatusBar,
      @NonNull JBUIAlphaImageView makeInvoiceTitleBack, @NonNull TextView makeInvoiceTitleView,
      @NonNull AppCompatEditText miEmailEditView, @NonNull TextView miEmailTitleView,
      @NonNull LinearLayout miMakeInvoiceContainer,
      @NonNull JBUIRoundLinearLayout miSelectTypeCompany,
      @NonNull LinearLayout miSelectTypeContainer,
      @NonNull JBUIRoundLinearLayout miSelectTypePersonal,
      @NonNull AppCompatEditText miSuihaoEditView, @NonNull ConstraintLayout miSuihaoInputView,
      @NonNull TextView miSuihaoTitleView, @NonNull AppCompatEditText miTaitouEditView,
      @NonNull TextView miTaitouTitleView) {
    this.rootView = rootView;
    this.makeInvoiceButtonView = makeInvoiceButtonView;
    this.makeInvoiceStatusBar = makeInvoiceStatusBar;
    this.makeInvoiceTitleBack = makeInvoiceTitleBack;
    this.makeInvoiceTitleView = makeInvoiceTitleView;
    this.miEmailEditView = miEmailEditView;
    this.miEmailTitleView = miEmailTitleView;
    this.miMakeInvoiceContainer = miMakeInvoiceContainer;
    this.miSelectTypeCompany = miSelectTypeCompany;
    this.miSelectTypeContainer = miSelectTypeContainer;
    this.miSelectTypePersonal = miSelectTypePersonal;
    this.miSuihaoEditView = miSuihaoEditView;
    this.miSuihaoInputView = miSuihaoInputView;
    this.miSuihaoTitleView = miSuihaoTitleView;
    this.miTaitouEditView = miTaitouEditView;
    this.miTaitouTitleView = miTaitouTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached, so the root's layout params from the XML
   * are not resolved against any container.
   */
  @NonNull
  public static ExamActivityMakeInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityMakeInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, so the parent only supplies layout
    // params. With attachToRoot true, LayoutInflater returns the parent rather than the layout
    // root, and bind would then search the wrong view, so the view is added by hand afterwards.
    View root = inflater.inflate(R.layout.exam_activity_make_invoice, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; the parent may only be omitted when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivityMakeInvoiceBinding bind(@NonNull View rootView) {
    // Set to the ID being looked up before each step, so after a failed lookup breaks out it still
    // holds the missing view's ID for the error message.
    int id;
    // Labeled block: any null lookup breaks out past the return to the error path below, so the
    // binding is built only when all fifteen lookups succeed.
    missingId: {
      id = R.ViewIds.make_invoice_button_view;
      JBUIRoundTextView makeInvoiceButtonView = ViewBindings.findChildViewById(rootView, id);
      if (makeInvoiceButtonView == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. If the button is found but the
      // status bar is absent, id still equals make_invoice_status_bar at the break, and the
      // remaining thirteen views are never searched.
      id = R.ViewIds.make_invoice_status_bar;
      View makeInvoiceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (makeInvoiceStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.make_invoice_title_back;
      JBUIAlphaImageView makeInvoiceTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (makeInvoiceTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.make_invoice_title_view;
      TextView makeInvoiceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (makeInvoiceTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_email_edit_view;
      AppCompatEditText miEmailEditView = ViewBindings.findChildViewById(rootView, id);
      if (miEmailEditView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_email_title_view;
      TextView miEmailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (miEmailTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_make_invoice_container;
      LinearLayout miMakeInvoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (miMakeInvoiceContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mi_select_type_company;
      JBUIRoundLinearLayout miSelectTypeCompany = ViewBindings.findChildViewById(rootView, id);
      if (miSelectTypeCompany == null) {
        break missingId;
      }

      id = R.ViewIds.mi_select_type_container;
      LinearLayout miSelectTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (miSelectTypeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.mi_select_type_personal;
      JBUIRoundLinearLayout miSelectTypePersonal = ViewBindings.findChildViewById(rootView, id);
      if (miSelectTypePersonal == null) {
        break missingId;
      }

      id = R.ViewIds.mi_suihao_edit_view;
      AppCompatEditText miSuihaoEditView = ViewBindings.findChildViewById(rootView, id);
      if (miSuihaoEditView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_suihao_input_view;
      ConstraintLayout miSuihaoInputView = ViewBindings.findChildViewById(rootView, id);
      if (miSuihaoInputView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_suihao_title_view;
      TextView miSuihaoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (miSuihaoTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_taitou_edit_view;
      AppCompatEditText miTaitouEditView = ViewBindings.findChildViewById(rootView, id);
      if (miTaitouEditView == null) {
        break missingId;
      }

      id = R.ViewIds.mi_taitou_title_view;
      TextView miTaitouTitleView = ViewBindings.findChildViewById(rootView, id);
      if (miTaitouTitleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new ExamActivityMakeInvoiceBinding((LinearLayout) rootView, makeInvoiceButtonView,
          makeInvoiceStatusBar, makeInvoiceTitleBack, makeInvoiceTitleView, miEmailEditView,
          miEmailTitleView, miMakeInvoiceContainer, miSelectTypeCompany, miSelectTypeContainer,
          miSelectTypePersonal, miSuihaoEditView, miSuihaoInputView, miSuihaoTitleView,
          miTaitouEditView, miTaitouTitleView);
    }
    // Converts the numeric ID into its full resource name, so the exception names the missing
    // view's ID entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
