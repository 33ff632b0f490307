/*
 * Binds the layout exam_activity_yyytrans_ocr, a RelativeLayout root with eleven child views, to
 * final fields. The caller either inflates the layout through one of the two inflate overloads or
 * hands an existing root to bind. bind then resolves each child by ID before any binding object
 * exists, so callers never see a partly filled binding. Lookups run in alphabetical order of the
 * ID names, from confirm_container to top_container. When a view is absent, the exception names
 * the first ID in that order that failed.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

public final class ExamActivityYyytransOcrBinding implements ViewBinding {
    /**
     * The layout root itself rather than a looked-up child; bind requires it to be a
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Each child field drops the yyytrans_ocr_ prefix of its ID, so confirmContainer comes from
     * yyytrans_ocr_confirm_container.
     */
    @NonNull
    public final FrameLayout confirmContainer;

    @NonNull
    public final JBUIRoundTextView confirmView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final ExamVipCoverWidget coverView;

    @NonNull
    public final ImageView dragImage;

    @NonNull
    public final JBUIRoundFrameLayout dragView;

    @NonNull
    public final JBUIRoundEditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final ConstraintLayout topContainer;

    /**
     * Eleven children plus the root, assigned in the same order bind passes them; reordering the
     * parameters means reordering the arguments at the return in bind too.
     */
    public ExamActivityYyytransOcrBinding(@NonNull final RelativeLayout rootView,
            @NonNull final FrameLayout yyytransOcrConfirmContainer, @NonNull final JBUIRoundTextView yyytransOcrConfirmView,
            @NonNull final LinearLayout yyytransOcrContentView, @NonNull final ExamVipCoverWidget yyytransOcrCoverView,
            @NonNull final ImageView yyytransOcrDragImage, @NonNull final JBUIRoundFrameLayout yyytransOcrDragView,
            @NonNull final JBUIRoundEditText yyytransOcrEditText, @NonNull final ImageView yyytransOcrImageView,
            @NonNull final View yyytransOcrStatusBar, @NonNull final JBUIAlphaImageView yyytransOcrTitleBack,
            @NonNull final ConstraintLayout yyytransOcrTopContainer) {
        this.root = rootView;
        this.confirmContainer = yyytransOcrConfirmContainer;
        this.confirmView = yyytransOcrConfirmView;
        this.contentView = yyytransOcrContentView;
        this.coverView = yyytransOcrCoverView;
        this.dragImage = yyytransOcrDragImage;
        this.dragView = yyytransOcrDragView;
        this.editText = yyytransOcrEditText;
        this.imageView = yyytransOcrImageView;
        this.statusBar = yyytransOcrStatusBar;
        this.titleBack = yyytransOcrTitleBack;
        this.topContainer = yyytransOcrTopContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExamActivityYyytransOcrBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamActivityYyytransOcrBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns the layout root, not the parent; the
        // parent, when given, only supplies layout params.
        final View root = inflater.inflate(R.layout.exam_activity_yyytrans_ocr, parent, false);
        // Only when asked does the root join parent; a null parent with attachToParent true fails
        // at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Existence of every child is checked in bind, not during inflation.
        return bind(root);
    }

    @NonNull
    public static ExamActivityYyytransOcrBinding bind(@NonNull final View rootView) {
        // Holds the ID being looked up; each later step overwrites it, so after a failed check it
        // still names the view that was missing.
        int viewId = R.ViewIds.yyytrans_ocr_confirm_container;
        // Searches below rootView for the ID and yields null when it is absent; nothing in bind
        // throws until the final failure path.
        final FrameLayout yyytransOcrConfirmContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (yyytransOcrConfirmContainer != null) {
            viewId = R.ViewIds.yyytrans_ocr_confirm_view;
            final JBUIRoundTextView yyytransOcrConfirmView = ViewBindings.findChildViewById(rootView, viewId);
            if (yyytransOcrConfirmView != null) {
                viewId = R.ViewIds.yyytrans_ocr_content_view;
                final LinearLayout yyytransOcrContentView = ViewBindings.findChildViewById(rootView, viewId);
                if (yyytransOcrContentView != null) {
                    viewId = R.ViewIds.yyytrans_ocr_cover_view;
                    final ExamVipCoverWidget yyytransOcrCoverView = ViewBindings.findChildViewById(rootView, viewId);
                    if (yyytransOcrCoverView != null) {
                        viewId = R.ViewIds.yyytrans_ocr_drag_image;
                        final ImageView yyytransOcrDragImage = ViewBindings.findChildViewById(rootView, viewId);
                        if (yyytransOcrDragImage != null) {
                            viewId = R.ViewIds.yyytrans_ocr_drag_view;
                            final JBUIRoundFrameLayout yyytransOcrDragView = ViewBindings.findChildViewById(rootView, viewId);
                            if (yyytransOcrDragView != null) {
                                viewId = R.ViewIds.yyytrans_ocr_edit_text;
                                final JBUIRoundEditText yyytransOcrEditText = ViewBindings.findChildViewById(rootView, viewId);
                                if (yyytransOcrEditText != null) {
                                    viewId = R.ViewIds.yyytrans_ocr_image_view;
                                    final ImageView yyytransOcrImageView = ViewBindings.findChildViewById(rootView, viewId);
                                    // Each null check guards the next lookup. If the first seven
                                    // succeed and the image view is absent, viewId stays at
                                    // yyytrans_ocr_image_view and the remaining three lookups
                                    // never run.
                                    if (yyytransOcrImageView != null) {
                                        viewId = R.ViewIds.yyytrans_ocr_status_bar;
                                        final View yyytransOcrStatusBar = ViewBindings.findChildViewById(rootView, viewId);
                                        if (yyytransOcrStatusBar != null) {
                                            viewId = R.ViewIds.yyytrans_ocr_title_back;
                                            final JBUIAlphaImageView yyytransOcrTitleBack = ViewBindings.findChildViewById(rootView, viewId);
                                            if (yyytransOcrTitleBack != null) {
                                                viewId = R.ViewIds.yyytrans_ocr_top_container;
                                                final ConstraintLayout yyytransOcrTopContainer = ViewBindings.findChildViewById(rootView, viewId);
                                                if (yyytransOcrTopContainer != null) {
                                                    // The cast to RelativeLayout happens only after all
                                                    // eleven views were found, so a missing child is
                                                    // reported before a wrong root type would be.
                                                    return new ExamActivityYyytransOcrBinding((RelativeLayout) rootView, yyytransOcrConfirmContainer, yyytransOcrConfirmView, yyytransOcrContentView, yyytransOcrCoverView, yyytransOcrDragImage, yyytransOcrDragView, yyytransOcrEditText, yyytransOcrImageView, yyytransOcrStatusBar, yyytransOcrTitleBack, yyytransOcrTopContainer);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message uses the resource name instead of the raw integer, since generated IDs
        // differ between builds.
        final String resourceName = rootView.getResources().getResourceName(viewId);
        // A missing required view is treated as a broken layout and fails immediately, so no
        // binding with null fields is ever created.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
