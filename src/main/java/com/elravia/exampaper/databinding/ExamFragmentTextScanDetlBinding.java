/*
 * Holds typed references to the views of the text scan detail layout: a FrameLayout root and 26
 * required descendants. inflate delegates to inflateWithParent, which inflates the layout
 * resource, optionally attaches it to a parent and passes the new root to bind. bind finds each
 * descendant by id in a fixed order and calls the constructor only after every lookup has
 * succeeded, so an instance built by bind has every field set. If any id is absent, bind throws
 * instead of returning, and the message names the first missing id in lookup order. The fields are
 * public and final, so callers read the views directly and the object holds no other state.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

/**
 * 文字识别明细界面布局：{@link R.layout#exam_fragment_text_scan_detl}
 */
public final class ExamFragmentTextScanDetlBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, also returned by getRoot. bind gets it by casting the view
     * it was given, not by an id lookup, so it is the only field that is not searched for among
     * the descendants.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled by the first lookup in bind. If this id is missing, the exception names it before any
     * other view has been searched for.
     */
    @NonNull
    public final JBUIAlphaImageView textScanDetailAddView;

    @NonNull
    public final JBUIRoundTextView textScanDetailCompareView;

    /**
     * Declared as the AndroidX NestedScrollView, so the view under this id must be that class or a
     * subclass. A view of a different class makes the assignment in bind throw ClassCastException
     * rather than the missing-view exception, and the same rule holds for every typed field here.
     */
    @NonNull
    public final NestedScrollView textScanDetailContentView;

    @NonNull
    public final ExamVipCoverWidget textScanDetailCoverView;

    @NonNull
    public final LinearLayout textScanDetailEmptyView;

    @NonNull
    public final JBUILoadingView textScanDetailLoadingView;

    @NonNull
    public final JBUIAlphaImageView textScanDetailMoreView;

    @NonNull
    public final TextView textScanDetailPageView;

    @NonNull
    public final JBUIRoundTextView textScanDetailRetryView;

    @NonNull
    public final JBUIRoundTextView textScanDetailScanningCancel;

    @NonNull
    public final ConstraintLayout textScanDetailScanningView;

    @NonNull
    public final TextView textScanDetailShowView;

    /**
     * Typed as plain View, so bind accepts any view class under this id and checks only that the
     * view is present.
     */
    @NonNull
    public final View textScanDetailStatusBar;

    @NonNull
    public final LinearLayout textScanDetailTextContainer;

    @NonNull
    public final JBUIAlphaImageView textScanDetailTitleBack;

    @NonNull
    public final TextView textScanDetailTitleView;

    @NonNull
    public final JBUIAlphaTextView textScanDetailToolsCopy;

    @NonNull
    public final JBUIAlphaTextView textScanDetailToolsExport;

    @NonNull
    public final JBUIAlphaTextView textScanDetailToolsTranslate;

    @NonNull
    public final ViewPager2 textScanDetailViewPager;

    @NonNull
    public final LinearLayout textScanFragDetlNormalModeContainer;

    @NonNull
    public final LinearLayout textScanFragDetlSelectModeContainer;

    /**
     * bind looks up this RecyclerView, and the select-all and share views below, with the same
     * R.ViewIds constants that ExamFragmentTextScanListBinding uses. Renaming one of these ids in
     * one layout therefore affects the lookups in both bindings.
     */
    @NonNull
    public final RecyclerView textScanFragListRecyclerView;

    @NonNull
    public final JBUIAlphaTextView textScanFragListSelectAll;

    @NonNull
    public final JBUIRoundTextView textScanFragListSelectShare;

    @NonNull
    public final ConstraintLayout textScanFragNormalContainer;

    public ExamFragmentTextScanDetlBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final JBUIAlphaImageView textScanDetailAddView,
            @NonNull final JBUIRoundTextView textScanDetailCompareView,
            @NonNull final NestedScrollView textScanDetailContentView,
            @NonNull final ExamVipCoverWidget textScanDetailCoverView,
            @NonNull final LinearLayout textScanDetailEmptyView,
            @NonNull final JBUILoadingView textScanDetailLoadingView,
            @NonNull final JBUIAlphaImageView textScanDetailMoreView,
            @NonNull final TextView textScanDetailPageView,
            @NonNull final JBUIRoundTextView textScanDetailRetryView,
            @NonNull final JBUIRoundTextView textScanDetailScanningCancel,
            @NonNull final ConstraintLayout textScanDetailScanningView,
            @NonNull final TextView textScanDetailShowView,
            @NonNull final View textScanDetailStatusBar,
            @NonNull final LinearLayout textScanDetailTextContainer,
            @NonNull final JBUIAlphaImageView textScanDetailTitleBack,
            @NonNull final TextView textScanDetailTitleView,
            @NonNull final JBUIAlphaTextView textScanDetailToolsCopy,
            @NonNull final JBUIAlphaTextView textScanDetailToolsExport,
            @NonNull final JBUIAlphaTextView textScanDetailToolsTranslate,
            @NonNull final ViewPager2 textScanDetailViewPager,
            @NonNull final LinearLayout textScanFragDetlNormalModeContainer,
            @NonNull final LinearLayout textScanFragDetlSelectModeContainer,
            @NonNull final RecyclerView textScanFragListRecyclerView,
            @NonNull final JBUIAlphaTextView textScanFragListSelectAll,
            @NonNull final JBUIRoundTextView textScanFragListSelectShare,
            @NonNull final ConstraintLayout textScanFragNormalContainer
    ) {
        // The views stay part of the hierarchy under rootView; this object only keeps references
        // to them and never detaches or copies them.
        this.rootView = rootView;
        this.textScanDetailAddView = textScanDetailAddView;
        this.textScanDetailCompareView = textScanDetailCompareView;
        this.textScanDetailContentView = textScanDetailContentView;
        this.textScanDetailCoverView = textScanDetailCoverView;
        this.textScanDetailEmptyView = textScanDetailEmptyView;
        this.textScanDetailLoadingView = textScanDetailLoadingView;
        this.textScanDetailMoreView = textScanDetailMoreView;
        this.textScanDetailPageView = textScanDetailPageView;
        this.textScanDetailRetryView = textScanDetailRetryView;
        this.textScanDetailScanningCancel = textScanDetailScanningCancel;
        this.textScanDetailScanningView = textScanDetailScanningView;
        this.textScanDetailShowView = textScanDetailShowView;
        this.textScanDetailStatusBar = textScanDetailStatusBar;
        this.textScanDetailTextContainer = textScanDetailTextContainer;
        this.textScanDetailTitleBack = textScanDetailTitleBack;
        this.textScanDetailTitleView = textScanDetailTitleView;
        this.textScanDetailToolsCopy = textScanDetailToolsCopy;
        this.textScanDetailToolsExport = textScanDetailToolsExport;
        this.textScanDetailToolsTranslate = textScanDetailToolsTranslate;
        this.textScanDetailViewPager = textScanDetailViewPager;
        this.textScanFragDetlNormalModeContainer = textScanFragDetlNormalModeContainer;
        this.textScanFragDetlSelectModeContainer = textScanFragDetlSelectModeContainer;
        this.textScanFragListRecyclerView = textScanFragListRecyclerView;
        this.textScanFragListSelectAll = textScanFragListSelectAll;
        this.textScanFragListSelectShare = textScanFragListSelectShare;
        this.textScanFragNormalContainer = textScanFragNormalContainer;
    }

    /**
     * Narrows the View return type of ViewBinding to FrameLayout. This is the top of the
     * hierarchy, and every other field lies beneath it, so it is the view a caller places on
     * screen.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. With a null parent, LayoutInflater creates no
     * layout params for the root, so the layout_ attributes on the root in the XML take effect
     * only once a container assigns params when the view is added.
     */
    @NonNull
    public static ExamFragmentTextScanDetlBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Named differently from the one-argument inflate, so callers that have a parent call this
     * method.
     */
    @NonNull
    public static ExamFragmentTextScanDetlBinding inflateWithParent(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passes the parent but attachToRoot false. The inflater uses the parent only to build
        // layout params from the root's XML attributes. It returns the layout's own root instead
        // of the parent, and bind needs that root as its argument.
        View root = inflater.inflate(R.layout.exam_fragment_text_scan_detl, parent, false);
        // Attaching is done by hand after inflation, so attachToParent true requires a non-null
        // parent, since addView is called on it directly. bind runs after addView, so if bind
        // throws, the inflated root is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view below rootView in field order, with one nested if per view, so
     * control reaches the constructor only when all 26 lookups are non-null.
     * ViewBindings.findChildViewById searches the children of rootView, not rootView itself, which
     * is why the root is taken by cast instead of by id.
     */
    @NonNull
    public static ExamFragmentTextScanDetlBinding bind(@NonNull final View rootView) {
        // id always holds the id most recently searched for. When a lookup returns null, control
        // falls out of every enclosing if with id still set to that view's id, and the throw at
        // the end reports it.
        int id;
        // Worked case: if the layout lacks text_scan_detail_empty_view, the first four lookups
        // succeed and the fifth returns null. id keeps that constant, so the exception names that
        // resource and no later one, even if later ids are also missing.
        id = R.ViewIds.text_scan_detail_add_view;
        // The generic result is cast to the declared type when assigned. A view of an unrelated
        // class under this id throws ClassCastException here and never reaches the missing-view
        // message.
        JBUIAlphaImageView textScanDetailAddView = ViewBindings.findChildViewById(rootView, id);
        if (textScanDetailAddView != null) {
            id = R.ViewIds.text_scan_detail_compare_view;
            JBUIRoundTextView textScanDetailCompareView = ViewBindings.findChildViewById(rootView, id);
            if (textScanDetailCompareView != null) {
                id = R.ViewIds.text_scan_detail_content_view;
                NestedScrollView textScanDetailContentView = ViewBindings.findChildViewById(rootView, id);
                if (textScanDetailContentView != null) {
                    id = R.ViewIds.text_scan_detail_cover_view;
                    ExamVipCoverWidget textScanDetailCoverView = ViewBindings.findChildViewById(rootView, id);
                    if (textScanDetailCoverView != null) {
                        id = R.ViewIds.text_scan_detail_empty_view;
                        LinearLayout textScanDetailEmptyView = ViewBindings.findChildViewById(rootView, id);
                        if (textScanDetailEmptyView != null) {
                            id = R.ViewIds.text_scan_detail_loading_view;
                            JBUILoadingView textScanDetailLoadingView = ViewBindings.findChildViewById(rootView, id);
                            if (textScanDetailLoadingView != null) {
                                id = R.ViewIds.text_scan_detail_more_view;
                                JBUIAlphaImageView textScanDetailMoreView = ViewBindings.findChildViewById(rootView, id);
                                if (textScanDetailMoreView != null) {
                                    id = R.ViewIds.text_scan_detail_page_view;
                                    TextView textScanDetailPageView = ViewBindings.findChildViewById(rootView, id);
                                    if (textScanDetailPageView != null) {
                                        id = R.ViewIds.text_scan_detail_retry_view;
                                        JBUIRoundTextView textScanDetailRetryView = ViewBindings.findChildViewById(rootView, id);
                                        if (textScanDetailRetryView != null) {
                                            id = R.ViewIds.text_scan_detail_scanning_cancel;
                                            JBUIRoundTextView textScanDetailScanningCancel = ViewBindings.findChildViewById(rootView, id);
                                            if (textScanDetailScanningCancel != null) {
                                                id = R.ViewIds.text_scan_detail_scanning_view;
                                                ConstraintLayout textScanDetailScanningView = ViewBindings.findChildViewById(rootView, id);
                                                if (textScanDetailScanningView != null) {
                                                    id = R.ViewIds.text_scan_detail_show_view;
                                                    TextView textScanDetailShowView = ViewBindings.findChildViewById(rootView, id);
                                                    if (textScanDetailShowView != null) {
                                                        id = R.ViewIds.text_scan_detail_status_bar;
                                                        // The only lookup assigned to plain View, so no
                                                        // class check narrows what may sit under this id.
                                                        View textScanDetailStatusBar = ViewBindings.findChildViewById(rootView, id);
                                                        if (textScanDetailStatusBar != null) {
                                                            id = R.ViewIds.text_scan_detail_text_container;
                                                            LinearLayout textScanDetailTextContainer = ViewBindings.findChildViewById(rootView, id);
                                                            if (textScanDetailTextContainer != null) {
                                                                id = R.ViewIds.text_scan_detail_title_back;
                                                                JBUIAlphaImageView textScanDetailTitleBack = ViewBindings.findChildViewById(rootView, id);
                                                                if (textScanDetailTitleBack != null) {
                                                                    id = R.ViewIds.text_scan_detail_title_view;
                                                                    TextView textScanDetailTitleView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textScanDetailTitleView != null) {
                                                                        id = R.ViewIds.text_scan_detail_tools_copy;
                                                                        JBUIAlphaTextView textScanDetailToolsCopy = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textScanDetailToolsCopy != null) {
                                                                            id = R.ViewIds.text_scan_detail_tools_export;
                                                                            JBUIAlphaTextView textScanDetailToolsExport = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textScanDetailToolsExport != null) {
                                                                                id = R.ViewIds.text_scan_detail_tools_translate;
                                                                                JBUIAlphaTextView textScanDetailToolsTranslate = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textScanDetailToolsTranslate != null) {
                                                                                    id = R.ViewIds.text_scan_detail_view_pager;
                                                                                    ViewPager2 textScanDetailViewPager = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textScanDetailViewPager != null) {
                                                                                        id = R.ViewIds.text_scan_frag_detl_normal_mode_container;
                                                                                        LinearLayout textScanFragDetlNormalModeContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textScanFragDetlNormalModeContainer != null) {
                                                                                            id = R.ViewIds.text_scan_frag_detl_select_mode_container;
                                                                                            LinearLayout textScanFragDetlSelectModeContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textScanFragDetlSelectModeContainer != null) {
                                                                                                id = R.ViewIds.text_scan_frag_list_recycler_view;
                                                                                                RecyclerView textScanFragListRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textScanFragListRecyclerView != null) {
                                                                                                    id = R.ViewIds.text_scan_frag_list_select_all;
                                                                                                    JBUIAlphaTextView textScanFragListSelectAll = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textScanFragListSelectAll != null) {
                                                                                                        id = R.ViewIds.text_scan_frag_list_select_share;
                                                                                                        JBUIRoundTextView textScanFragListSelectShare = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textScanFragListSelectShare != null) {
                                                                                                            id = R.ViewIds.text_scan_frag_normal_container;
                                                                                                            // Last lookup. Once it succeeds, every local above
                                                                                                            // is non-null and the constructor is called.
                                                                                                            ConstraintLayout textScanFragNormalContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textScanFragNormalContainer != null) {
                                                                                                                // The cast to FrameLayout happens only after all
                                                                                                                // children are found. A root of another class
                                                                                                                // therefore throws ClassCastException here, after a
                                                                                                                // full successful search, rather than the
                                                                                                                // missing-view exception.
                                                                                                                return new ExamFragmentTextScanDetlBinding((FrameLayout) rootView,
                                                                                                                        textScanDetailAddView,
                                                                                                                        textScanDetailCompareView,
                                                                                                                        textScanDetailContentView,
                                                                                                                        textScanDetailCoverView,
                                                                                                                        textScanDetailEmptyView,
                                                                                                                        textScanDetailLoadingView,
                                                                                                                        textScanDetailMoreView,
                                                                                                                        textScanDetailPageView,
                                                                                                                        textScanDetailRetryView,
                                                                                                                        textScanDetailScanningCancel,
                                                                                                                        textScanDetailScanningView,
                                                                                                                        textScanDetailShowView,
                                                                                                                        textScanDetailStatusBar,
                                                                                                                        textScanDetailTextContainer,
                                                                                                                        textScanDetailTitleBack,
                                                                                                                        textScanDetailTitleView,
                                                                                                                        textScanDetailToolsCopy,
                                                                                                                        textScanDetailToolsExport,
                                                                                                                        textScanDetailToolsTranslate,
                                                                                                                        textScanDetailViewPager,
                                                                                                                        textScanFragDetlNormalModeContainer,
                                                                                                                        textScanFragDetlSelectModeContainer,
                                                                                                                        textScanFragListRecyclerView,
                                                                                                                        textScanFragListSelectAll,
                                                                                                                        textScanFragListSelectShare,
                                                                                                                        textScanFragNormalContainer
                                                                                                                );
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null; bind never returns null. The failure is a
        // NullPointerException whose message carries the resource name from getResourceName for
        // the id left in id, so the caller can see which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
