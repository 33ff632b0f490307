/*
 * Binds the layout exam_dialog_add_watermk to fields: a JBUIRoundConstraintLayout root and nine
 * children. inflate creates the view tree and calls bind. bind finds each child by ID in
 * alphabetical order of the ID names and constructs the binding only when all nine are present.
 * Otherwise it throws with the name of the first missing ID. The fields are final, so one binding
 * refers to one view tree for its lifetime.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogAddWatermkBinding implements ViewBinding {
    /**
     * The tree's top view; bind casts its argument to JBUIRoundConstraintLayout, so the layout's
     * root must be that type.
     */
    @NonNull
    public final JBUIRoundConstraintLayout root;

    @NonNull
    public final LinearLayout applyAllContainer;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final JBUIRoundTextView cancelView;

    @NonNull
    public final JBUIAlphaImageView clearView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final JBUIRoundTextView confirmView;

    /**
     * Bound from add_wmark_edit_container; every field name is its ID with the add_wmark_edit_
     * prefix removed.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as AppCompatEditText, so the view at add_wmark_edit_edit_view must be that class or a
     * subclass of it.
     */
    @NonNull
    public final AppCompatEditText editView;

    @NonNull
    public final TextView titleView;

    /**
     * Takes the root and nine children in the order bind finds them; the constructor itself checks
     * none of them.
     */
    public ExamDialogAddWatermkBinding(@NonNull final JBUIRoundConstraintLayout rootView,
            @NonNull final LinearLayout addWmarkEditApplyAllContainer, @NonNull final LinearLayout addWmarkEditButtonContainer,
            @NonNull final JBUIRoundTextView addWmarkEditCancelView, @NonNull final JBUIAlphaImageView addWmarkEditClearView,
            @NonNull final ImageView addWmarkEditCloseView, @NonNull final JBUIRoundTextView addWmarkEditConfirmView,
            @NonNull final ConstraintLayout addWmarkEditContainer, @NonNull final AppCompatEditText addWmarkEditEditView,
            @NonNull final TextView addWmarkEditTitleView) {
        this.root = rootView;
        this.applyAllContainer = addWmarkEditApplyAllContainer;
        this.buttonContainer = addWmarkEditButtonContainer;
        this.cancelView = addWmarkEditCancelView;
        this.clearView = addWmarkEditClearView;
        this.closeView = addWmarkEditCloseView;
        this.confirmView = addWmarkEditConfirmView;
        this.container = addWmarkEditContainer;
        this.editView = addWmarkEditEditView;
        this.titleView = addWmarkEditTitleView;
    }

    @NonNull
    @Override
    public JBUIRoundConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExamDialogAddWatermkBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamDialogAddWatermkBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater always gets attachToRoot false, so its result is the inflated root even
        // when a parent is given, which is what bind expects.
        final View root = inflater.inflate(R.layout.exam_dialog_add_watermk, parent, false);
        // Adding to parent is a separate step, and requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup failures surface here as a NullPointerException from bind, after the views have
        // already been inflated.
        return bind(root);
    }

    @NonNull
    public static ExamDialogAddWatermkBinding bind(@NonNull final View rootView) {
        // viewId is overwritten before each lookup and read only on failure, where it names the ID
        // that was not found.
        int viewId = R.ViewIds.add_wmark_edit_apply_all_container;
        // The generic result is assigned straight to LinearLayout; a view of another class under
        // this ID would fail with ClassCastException here.
        final LinearLayout addWmarkEditApplyAllContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (addWmarkEditApplyAllContainer != null) {
            viewId = R.ViewIds.add_wmark_edit_button_container;
            final LinearLayout addWmarkEditButtonContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (addWmarkEditButtonContainer != null) {
                viewId = R.ViewIds.add_wmark_edit_cancel_view;
                final JBUIRoundTextView addWmarkEditCancelView = ViewBindings.findChildViewById(rootView, viewId);
                if (addWmarkEditCancelView != null) {
                    viewId = R.ViewIds.add_wmark_edit_clear_view;
                    final JBUIAlphaImageView addWmarkEditClearView = ViewBindings.findChildViewById(rootView, viewId);
                    if (addWmarkEditClearView != null) {
                        viewId = R.ViewIds.add_wmark_edit_close_view;
                        final ImageView addWmarkEditCloseView = ViewBindings.findChildViewById(rootView, viewId);
                        if (addWmarkEditCloseView != null) {
                            viewId = R.ViewIds.add_wmark_edit_confirm_view;
                            final JBUIRoundTextView addWmarkEditConfirmView = ViewBindings.findChildViewById(rootView, viewId);
                            if (addWmarkEditConfirmView != null) {
                                viewId = R.ViewIds.add_wmark_edit_container;
                                final ConstraintLayout addWmarkEditContainer = ViewBindings.findChildViewById(rootView, viewId);
                                if (addWmarkEditContainer != null) {
                                    viewId = R.ViewIds.add_wmark_edit_edit_view;
                                    final AppCompatEditText addWmarkEditEditView = ViewBindings.findChildViewById(rootView, viewId);
                                    if (addWmarkEditEditView != null) {
                                        viewId = R.ViewIds.add_wmark_edit_title_view;
                                        final TextView addWmarkEditTitleView = ViewBindings.findChildViewById(rootView, viewId);
                                        if (addWmarkEditTitleView != null) {
                                            // Reached only when all nine views exist; if two are
                                            // missing, the earlier one in alphabetical order, for
                                            // example add_wmark_edit_cancel_view before
                                            // add_wmark_edit_close_view, is the one reported.
                                            return new ExamDialogAddWatermkBinding((JBUIRoundConstraintLayout) rootView, addWmarkEditApplyAllContainer, addWmarkEditButtonContainer, addWmarkEditCancelView, addWmarkEditClearView, addWmarkEditCloseView, addWmarkEditConfirmView, addWmarkEditContainer, addWmarkEditEditView, addWmarkEditTitleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Converts the failed integer ID into its full resource name for the message.
        final String resourceName = rootView.getResources().getResourceName(viewId);
        // Fails at bind time, so a binding never holds a null view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
