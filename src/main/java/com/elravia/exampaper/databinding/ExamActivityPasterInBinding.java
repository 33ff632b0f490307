/*
 * Binds the exam_activity_paster_in layout to final references to its LinearLayout root and six
 * descendant views. The inflate overloads inflate the layout and pass the root to bind. bind looks
 * up the six IDs in field order and either builds the binding or throws a NullPointerException
 * naming the first ID it could not find.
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
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.R.ViewIds;

/**
 * Fields are assigned once in the constructor and never reassigned. When built by bind, each one
 * points at a view in the same inflated tree.
 */
public final class ExamActivityPasterInBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final JBUIRoundTextView pasterInConfirmView;
    @NonNull
    public final TextView pasterInDetlView;
    @NonNull
    public final JBUIRoundEditText pasterInEditView;
    /**
     * Typed as plain View, so any view class with this ID passes bind; only a missing ID fails.
     */
    @NonNull
    public final View pasterInStatusBar;
    @NonNull
    public final JBUIAlphaImageView pasterInTitleBack;
    @NonNull
    public final TextView pasterInTitleView;
    /**
     * Performs no checks. bind supplies non-null views from one tree, in the same order as the
     * fields, and swapping the two TextView arguments would still compile.
     */
    public ExamActivityPasterInBinding(@NonNull LinearLayout rootView,
                                       @NonNull JBUIRoundTextView pasterInConfirmView,
                                       @NonNull TextView pasterInDetlView,
                                       @NonNull JBUIRoundEditText pasterInEditView,
                                       @NonNull View pasterInStatusBar,
                                       @NonNull JBUIAlphaImageView pasterInTitleBack,
                                       @NonNull TextView pasterInTitleView) {
        this.rootView = rootView;
        this.pasterInConfirmView = pasterInConfirmView;
        this.pasterInDetlView = pasterInDetlView;
        this.pasterInEditView = pasterInEditView;
        this.pasterInStatusBar = pasterInStatusBar;
        this.pasterInTitleBack = pasterInTitleBack;
        this.pasterInTitleView = pasterInTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamActivityPasterInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false and then adds the root itself, so the returned root stays
     * the layout's LinearLayout rather than the parent. A true attachToParent requires a non-null
     * parent.
     */
    @NonNull
    public static ExamActivityPasterInBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exam_activity_paster_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout. The return casts it only after all six lookups succeed, so
     * a root of another class throws ClassCastException there.
     */
    @NonNull
    public static ExamActivityPasterInBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        missingId: {
            // This order decides which ID the error names when several are missing; for example, a
            // layout lacking both paster_in_confirm_view and paster_in_title_view reports only the
            // first.
            id = ViewIds.paster_in_confirm_view;
            JBUIRoundTextView pasterInConfirmView = ViewBindings.findChildViewById(rootView, id);
            if (pasterInConfirmView == null) {
                break missingId;
            }

            id = ViewIds.paster_in_detl_view;
            TextView pasterInDetlView = ViewBindings.findChildViewById(rootView, id);
            if (pasterInDetlView == null) {
                break missingId;
            }

            id = ViewIds.paster_in_edit_view;
            JBUIRoundEditText pasterInEditView = ViewBindings.findChildViewById(rootView, id);
            if (pasterInEditView == null) {
                break missingId;
            }

            id = ViewIds.paster_in_status_bar;
            View pasterInStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (pasterInStatusBar == null) {
                break missingId;
            }

            id = ViewIds.paster_in_title_back;
            JBUIAlphaImageView pasterInTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (pasterInTitleBack == null) {
                break missingId;
            }

            id = ViewIds.paster_in_title_view;
            TextView pasterInTitleView = ViewBindings.findChildViewById(rootView, id);
            if (pasterInTitleView == null) {
                break missingId;
            }

            return new ExamActivityPasterInBinding((LinearLayout) rootView, pasterInConfirmView,
                    pasterInDetlView, pasterInEditView, pasterInStatusBar, pasterInTitleBack,
                    pasterInTitleView);
        }
        // Reached only through a break. id still holds the ID that failed, and getResourceName
        // converts it to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
