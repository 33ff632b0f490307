/*
 * Binds the exam_dialog_upgrade_check_tips layout, whose root is a LinearLayout, to final fields
 * for eight child views. The inflate overloads inflate the layout unattached, optionally add it to
 * a given parent, and pass the root to bind. bind resolves each view by id in a fixed order and
 * stops with a NullPointerException at the first absent one. Only a root that contains every
 * required view yields a binding.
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

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUIProgressView;
import com.elravia.exampaper.R;

public final class ExamDialogUpgradeCheckTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from update_dialog_progress_bar, whose prefix differs from the upgrade_dialog ids of
     * the other views, so a layout change must keep this exact id.
     */
    @NonNull
    public final JBUIProgressView progressBar;

    @NonNull
    public final JBUIRoundTextView cancelView;

    @NonNull
    public final JBUIRoundTextView confirmView;

    @NonNull
    public final TextView contentView;

    /**
     * The layout containers are required like the text views, so a layout that drops controlLayout
     * or progressLayout makes bind throw.
     */
    @NonNull
    public final LinearLayout controlLayout;

    @NonNull
    public final TextView descView;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final TextView progressView;

    /**
     * Stores the views without checks; bind calls it only after all eight lookups have found their
     * views.
     */
    public ExamDialogUpgradeCheckTipsBinding(@NonNull LinearLayout rootView,
            @NonNull JBUIProgressView progressBar, @NonNull JBUIRoundTextView cancelView,
            @NonNull JBUIRoundTextView confirmView, @NonNull TextView contentView,
            @NonNull LinearLayout controlLayout, @NonNull TextView descView,
            @NonNull LinearLayout progressLayout, @NonNull TextView progressView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.cancelView = cancelView;
        this.confirmView = confirmView;
        this.contentView = contentView;
        this.controlLayout = controlLayout;
        this.descView = descView;
        this.progressLayout = progressLayout;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamDialogUpgradeCheckTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters to the inflater, which never attaches by itself here.
     * When attachToParent is true, parent must be non-null or addView throws.
     */
    @NonNull
    public static ExamDialogUpgradeCheckTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exam_dialog_upgrade_check_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must itself be a LinearLayout; the cast happens after the lookups, so any other
     * root type ends in a ClassCastException.
     */
    @NonNull
    public static ExamDialogUpgradeCheckTipsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup reports its resource name.
        int id;
        // Each failed lookup breaks out of this block with id left on the view that was not found,
        // which the code below turns into the error message.
        missingId: {
            id = R.ViewIds.update_dialog_progress_bar;
            JBUIProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_cancel_view;
            JBUIRoundTextView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_confirm_view;
            JBUIRoundTextView confirmView = ViewBindings.findChildViewById(rootView, id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_content_view;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_control_layout;
            LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlLayout == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_progress_layout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.ViewIds.upgrade_dialog_progress_view;
            TextView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // cancelView and confirmView are both JBUIRoundTextView, and contentView, descView and
            // progressView are all TextView, so reordering these arguments still compiles but
            // binds the wrong views.
            return new ExamDialogUpgradeCheckTipsBinding((LinearLayout) rootView, progressBar,
                    cancelView, confirmView, contentView, controlLayout, descView, progressLayout,
                    progressView);
        }
        // Example: if only update_dialog_progress_bar is missing, the very first lookup breaks,
        // and the message names that id even though the other seven views exist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
