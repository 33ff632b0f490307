/*
 * Binds the layout exam_dialog_capture_loading, a FrameLayout root with one JBUILoadingView child;
 * bind throws if that child is missing.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;

public final class ExamDialogCaptureLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final JBUILoadingView progressView;

    /**
     * Stores the root and the loading view; bind is the path that ensures the view exists.
     */
    public ExamDialogCaptureLoadingBinding(@NonNull final FrameLayout rootView,
            @NonNull final JBUILoadingView dialogLoadingProgressView) {
        this.root = rootView;
        this.progressView = dialogLoadingProgressView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExamDialogCaptureLoadingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamDialogCaptureLoadingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.exam_dialog_capture_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamDialogCaptureLoadingBinding bind(@NonNull final View rootView) {
        // Here viewId is only the progress view's ID, so any failure message names
        // dialog_loading_progress_view.
        int viewId = R.ViewIds.dialog_loading_progress_view;
        final JBUILoadingView dialogLoadingProgressView = ViewBindings.findChildViewById(rootView, viewId);
        if (dialogLoadingProgressView != null) {
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ExamDialogCaptureLoadingBinding((FrameLayout) rootView, dialogLoadingProgressView);
        }

        // Reached only if the progress view was not found; the message carries the ID's full
        // resource name.
        final String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
