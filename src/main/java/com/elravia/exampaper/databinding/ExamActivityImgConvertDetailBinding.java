/*
 * Holds typed references to the thirteen views of the exam_activity_img_convert_detail layout
 * under a LinearLayout root. The title row has back, title and more views. A tab container holds
 * two JBUIRoundTextView tabs, an image RecyclerView sits beside an ExamDocPreviewWidget and a
 * failure view, and there is a tools row with a share view. Each path to a binding ends in bind:
 * the two inflate methods inflate the layout and hand its root over, or a caller can pass a root
 * it inflated itself. bind resolves every child by id in a fixed order, and builds the binding
 * only if all twelve children are present; otherwise it throws, naming the first id it could not
 * find. After construction nothing changes, since every field is final.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamDocPreviewWidget;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;

public final class ExamActivityImgConvertDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final JBUIRoundTextView cvtTab;

    @NonNull
    public final ExamDocPreviewWidget docView;

    @NonNull
    public final ExamUsualEmptyView failureView;

    @NonNull
    public final RecyclerView imageView;

    @NonNull
    public final JBUIRoundTextView imgTab;

    @NonNull
    public final JBUIAlphaImageView moreView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIRoundLinearLayout tabContainer;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout toolsContainer;

    @NonNull
    public final JBUIRoundTextView toolsShare;

    /**
     * Stores the root and the twelve children found by bind. Each field name drops the
     * img_cvt_detail prefix, so cvtTab is the view with id img_cvt_detail_cvt_tab and toolsShare
     * is img_cvt_detail_tools_share.
     */
    public ExamActivityImgConvertDetailBinding(@NonNull LinearLayout rootView,
                                                @NonNull JBUIRoundTextView imgCvtDetailCvtTab, @NonNull ExamDocPreviewWidget imgCvtDetailDocView,
                                                @NonNull ExamUsualEmptyView imgCvtDetailFailureView,
                                                @NonNull RecyclerView imgCvtDetailImageView, @NonNull JBUIRoundTextView imgCvtDetailImgTab,
                                                @NonNull JBUIAlphaImageView imgCvtDetailMoreView, @NonNull View imgCvtDetailStatusBar,
                                                @NonNull JBUIRoundLinearLayout imgCvtDetailTabContainer,
                                                @NonNull JBUIAlphaImageView imgCvtDetailTitleBack, @NonNull TextView imgCvtDetailTitleView,
                                                @NonNull LinearLayout imgCvtDetailToolsContainer,
                                                @NonNull JBUIRoundTextView imgCvtDetailToolsShare) {
        this.rootView = rootView;
        this.cvtTab = imgCvtDetailCvtTab;
        this.docView = imgCvtDetailDocView;
        this.failureView = imgCvtDetailFailureView;
        this.imageView = imgCvtDetailImageView;
        this.imgTab = imgCvtDetailImgTab;
        this.moreView = imgCvtDetailMoreView;
        this.statusBar = imgCvtDetailStatusBar;
        this.tabContainer = imgCvtDetailTabContainer;
        this.titleBack = imgCvtDetailTitleBack;
        this.titleView = imgCvtDetailTitleView;
        this.toolsContainer = imgCvtDetailToolsContainer;
        this.toolsShare = imgCvtDetailToolsShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamActivityImgConvertDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // returned without being attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamActivityImgConvertDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params for the root. attachToRoot stays false,
        // so the inflater returns the inflated LinearLayout rather than the parent, which is the
        // view bind must receive. If attachToParent is true, the root is added to the parent by
        // the next step, and only then.
        View root = inflater.inflate(R.layout.exam_activity_img_convert_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamActivityImgConvertDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each lookup first stores its id in id and then breaks out of this block if the view is
        // absent. The code after the block therefore always knows which lookup failed. When
        // several views are missing, only the first in this order, starting with
        // img_cvt_detail_cvt_tab, is reported.
        missingId: {
            // findChildViewById searches the views under rootView for this id and returns null
            // when none matches, which leads to the break below.
            id = R.ViewIds.img_cvt_detail_cvt_tab;
            JBUIRoundTextView imgCvtDetailCvtTab = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailCvtTab == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_doc_view;
            ExamDocPreviewWidget imgCvtDetailDocView = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailDocView == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_failure_view;
            ExamUsualEmptyView imgCvtDetailFailureView = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailFailureView == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_image_view;
            RecyclerView imgCvtDetailImageView = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailImageView == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_img_tab;
            JBUIRoundTextView imgCvtDetailImgTab = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailImgTab == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_more_view;
            JBUIAlphaImageView imgCvtDetailMoreView = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailMoreView == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_status_bar;
            View imgCvtDetailStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailStatusBar == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_tab_container;
            JBUIRoundLinearLayout imgCvtDetailTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailTabContainer == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_title_back;
            JBUIAlphaImageView imgCvtDetailTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailTitleBack == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_title_view;
            TextView imgCvtDetailTitleView = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailTitleView == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_tools_container;
            LinearLayout imgCvtDetailToolsContainer = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailToolsContainer == null) {
                break missingId;
            }

            id = R.ViewIds.img_cvt_detail_tools_share;
            JBUIRoundTextView imgCvtDetailToolsShare = ViewBindings.findChildViewById(rootView, id);
            if (imgCvtDetailToolsShare == null) {
                break missingId;
            }

            // Runs only when all twelve lookups succeeded. The cast needs the layout root to be a
            // LinearLayout, because getRoot returns that type; a root of another type would throw
            // ClassCastException at this point.
            return new ExamActivityImgConvertDetailBinding((LinearLayout) rootView, imgCvtDetailCvtTab,
                    imgCvtDetailDocView, imgCvtDetailFailureView, imgCvtDetailImageView,
                    imgCvtDetailImgTab, imgCvtDetailMoreView, imgCvtDetailStatusBar,
                    imgCvtDetailTabContainer, imgCvtDetailTitleBack, imgCvtDetailTitleView,
                    imgCvtDetailToolsContainer, imgCvtDetailToolsShare);
        }
        // getResourceName resolves the stored int id to a package:type/name string, so the
        // exception message reads like id/img_cvt_detail_doc_view and not a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
