/*
 * Binds the four child views of the exam_dialog_protocol_kindly layout, whose root is a round
 * linear layout, to typed final fields. Both inflate methods load that layout and pass its root to
 * bind, which also works on a tree that is already inflated. bind looks up the same four
 * protocol_dialog ids as ExamDialogProtocolStayBinding and casts to the same root type. The two
 * classes differ only in which layout inflate loads.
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

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogProtocolKindlyBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments are stored by position. Cancel and confirm share one type, and content and title
   * share another, so swapping either pair compiles but binds the wrong views.
   */
  public ExamDialogProtocolKindlyBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView protocolDialogCancelView,
      @NonNull JBUIRoundTextView protocolDialogConfirmView,
      @NonNull TextView protocolDialogContentView, @NonNull TextView protocolDialogTitleView) {
    this.rootView = rootView;
    this.cancelView = protocolDialogCancelView;
    this.confirmView = protocolDialogConfirmView;
    this.contentView = protocolDialogContentView;
    this.titleView = protocolDialogTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogProtocolKindlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogProtocolKindlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_dialog_protocol_kindly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogProtocolKindlyBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so the first missing view can be reported.
    int id;
    // The first lookup that returns null stores its id and leaves this block. When several views
    // are missing, the order cancel, confirm, content, title decides which one is reported.
    missingId: {
      JBUIRoundTextView protocolDialogCancelView = ViewBindings.findChildViewById(rootView, R.ViewIds.protocol_dialog_cancel_view);
      if (protocolDialogCancelView == null) {
        id = R.ViewIds.protocol_dialog_cancel_view;
        break missingId;
      }

      JBUIRoundTextView protocolDialogConfirmView = ViewBindings.findChildViewById(rootView, R.ViewIds.protocol_dialog_confirm_view);
      if (protocolDialogConfirmView == null) {
        id = R.ViewIds.protocol_dialog_confirm_view;
        break missingId;
      }

      TextView protocolDialogContentView = ViewBindings.findChildViewById(rootView, R.ViewIds.protocol_dialog_content_view);
      if (protocolDialogContentView == null) {
        id = R.ViewIds.protocol_dialog_content_view;
        break missingId;
      }

      TextView protocolDialogTitleView = ViewBindings.findChildViewById(rootView, R.ViewIds.protocol_dialog_title_view);
      if (protocolDialogTitleView == null) {
        id = R.ViewIds.protocol_dialog_title_view;
        break missingId;
      }

      return new ExamDialogProtocolKindlyBinding((JBUIRoundLinearLayout) rootView,
          protocolDialogCancelView, protocolDialogConfirmView, protocolDialogContentView,
          protocolDialogTitleView);
    }
    // Reached only through a break; the stored id is resolved to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
