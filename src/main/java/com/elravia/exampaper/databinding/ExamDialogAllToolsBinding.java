/*
 * Binds the layout exam_dialog_all_tools: a JBUIRoundLinearLayout root, one ImageView, two
 * RecyclerViews and one TextView. Both inflate overloads end in bind. bind checks the four IDs in
 * alphabetical order and returns a binding only when each is present; otherwise it throws with the
 * name of the first ID that failed.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.elravia.exampaper.R;

public final class ExamDialogAllToolsBinding implements ViewBinding {
    @NonNull
    public final JBUIRoundLinearLayout root;

    @NonNull
    public final ImageView closeView;

    /**
     * Bound from all_tools_recv_1, while recv4 comes from all_tools_recv_4.
     */
    @NonNull
    public final RecyclerView recv1;

    @NonNull
    public final RecyclerView recv4;

    @NonNull
    public final TextView titleView;

    /**
     * Assigns the root and four children as given, with no checks.
     */
    public ExamDialogAllToolsBinding(@NonNull final JBUIRoundLinearLayout rootView, @NonNull final ImageView allToolsCloseView,
            @NonNull final RecyclerView allToolsRecv1, @NonNull final RecyclerView allToolsRecv4,
            @NonNull final TextView allToolsTitleView) {
        this.root = rootView;
        this.closeView = allToolsCloseView;
        this.recv1 = allToolsRecv1;
        this.recv4 = allToolsRecv4;
        this.titleView = allToolsTitleView;
    }

    @NonNull
    @Override
    public JBUIRoundLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExamDialogAllToolsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamDialogAllToolsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflation never attaches, so bind receives the layout root and not the parent; when
        // attachToParent is true, parent must be non-null for addView.
        final View root = inflater.inflate(R.layout.exam_dialog_all_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamDialogAllToolsBinding bind(@NonNull final View rootView) {
        // viewId tracks the ID in progress, so the failure path can name it; if the close view is
        // found but recv_1 is not, the error names all_tools_recv_1.
        int viewId = R.ViewIds.all_tools_close_view;
        final ImageView allToolsCloseView = ViewBindings.findChildViewById(rootView, viewId);
        if (allToolsCloseView != null) {
            viewId = R.ViewIds.all_tools_recv_1;
            final RecyclerView allToolsRecv1 = ViewBindings.findChildViewById(rootView, viewId);
            if (allToolsRecv1 != null) {
                viewId = R.ViewIds.all_tools_recv_4;
                final RecyclerView allToolsRecv4 = ViewBindings.findChildViewById(rootView, viewId);
                if (allToolsRecv4 != null) {
                    viewId = R.ViewIds.all_tools_title_view;
                    final TextView allToolsTitleView = ViewBindings.findChildViewById(rootView, viewId);
                    if (allToolsTitleView != null) {
                        // The root must be a JBUIRoundLinearLayout, or this cast throws after all
                        // four lookups have passed.
                        return new ExamDialogAllToolsBinding((JBUIRoundLinearLayout) rootView, allToolsCloseView, allToolsRecv1, allToolsRecv4, allToolsTitleView);
                    }
                }
            }
        }

        // Reached only when a lookup returned null.
        final String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
