/*
 * Holds typed references to the views of the layout exam_activity_yyytrans_detl: a root
 * LinearLayout and eight children, so callers use fields instead of looking up IDs. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind looks up each child by
 * ID and either builds the binding or throws, naming the first ID it could not find. All fields
 * are final and set once in the constructor, so a binding keeps the same views for its whole life.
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
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

public final class ExamActivityYyytransDetlBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView copyView;

    @NonNull
    public final ExamVipCoverWidget coverView;

    @NonNull
    public final TextView dstView;

    @NonNull
    public final JBUIRoundTextView exportView;

    @NonNull
    public final TextView srcView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * Stores the views without checking them; only bind guarantees that each one was found under
     * the root, so a direct caller must supply non-null views itself.
     */
    public ExamActivityYyytransDetlBinding(@NonNull final LinearLayout rootView, @NonNull final TextView yyytransDetlCopyView,
            @NonNull final ExamVipCoverWidget yyytransDetlCoverView, @NonNull final TextView yyytransDetlDstView,
            @NonNull final JBUIRoundTextView yyytransDetlExportView, @NonNull final TextView yyytransDetlSrcView,
            @NonNull final View yyytransDetlStatusBar, @NonNull final JBUIAlphaImageView yyytransDetlTitleBack,
            @NonNull final TextView yyytransDetlTitleView) {
        this.root = rootView;
        this.copyView = yyytransDetlCopyView;
        this.coverView = yyytransDetlCoverView;
        this.dstView = yyytransDetlDstView;
        this.exportView = yyytransDetlExportView;
        this.srcView = yyytransDetlSrcView;
        this.statusBar = yyytransDetlStatusBar;
        this.titleBack = yyytransDetlTitleBack;
        this.titleView = yyytransDetlTitleView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExamActivityYyytransDetlBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamActivityYyytransDetlBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater is never asked to attach. Passing parent still builds layout params for the
        // root, while attaching would make inflate return the parent, and bind would then search
        // and cast the wrong view.
        final View root = inflater.inflate(R.layout.exam_activity_yyytrans_detl, parent, false);
        // Attaching is done by hand; parent must be non-null whenever attachToParent is true,
        // because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamActivityYyytransDetlBinding bind(@NonNull final View rootView) {
        // viewId is reassigned before each lookup, so on failure it holds the ID that came back
        // null. For example, if the copy view is found but the cover view is not, the checks stop
        // at the second if and the error names yyytrans_detl_cover_view.
        int viewId = R.ViewIds.yyytrans_detl_copy_view;
        final TextView yyytransDetlCopyView = ViewBindings.findChildViewById(rootView, viewId);
        if (yyytransDetlCopyView != null) {
            viewId = R.ViewIds.yyytrans_detl_cover_view;
            final ExamVipCoverWidget yyytransDetlCoverView = ViewBindings.findChildViewById(rootView, viewId);
            if (yyytransDetlCoverView != null) {
                viewId = R.ViewIds.yyytrans_detl_dst_view;
                final TextView yyytransDetlDstView = ViewBindings.findChildViewById(rootView, viewId);
                if (yyytransDetlDstView != null) {
                    viewId = R.ViewIds.yyytrans_detl_export_view;
                    final JBUIRoundTextView yyytransDetlExportView = ViewBindings.findChildViewById(rootView, viewId);
                    if (yyytransDetlExportView != null) {
                        viewId = R.ViewIds.yyytrans_detl_src_view;
                        final TextView yyytransDetlSrcView = ViewBindings.findChildViewById(rootView, viewId);
                        if (yyytransDetlSrcView != null) {
                            viewId = R.ViewIds.yyytrans_detl_status_bar;
                            final View yyytransDetlStatusBar = ViewBindings.findChildViewById(rootView, viewId);
                            if (yyytransDetlStatusBar != null) {
                                viewId = R.ViewIds.yyytrans_detl_title_back;
                                final JBUIAlphaImageView yyytransDetlTitleBack = ViewBindings.findChildViewById(rootView, viewId);
                                if (yyytransDetlTitleBack != null) {
                                    viewId = R.ViewIds.yyytrans_detl_title_view;
                                    final TextView yyytransDetlTitleView = ViewBindings.findChildViewById(rootView, viewId);
                                    if (yyytransDetlTitleView != null) {
                                        // Reached only when all eight lookups succeed; the cast
                                        // needs the layout root to be a LinearLayout.
                                        return new ExamActivityYyytransDetlBinding((LinearLayout) rootView, yyytransDetlCopyView, yyytransDetlCoverView, yyytransDetlDstView, yyytransDetlExportView, yyytransDetlSrcView, yyytransDetlStatusBar, yyytransDetlTitleBack, yyytransDetlTitleView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the integer ID into its full resource name, so the message is
        // readable.
        final String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
