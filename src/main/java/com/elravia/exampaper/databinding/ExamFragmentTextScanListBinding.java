/*
 * Holds typed references to the views of the text scan list layout: a LinearLayout root and 13
 * required descendants. inflate and inflateWithParent inflate the layout resource, optionally
 * attach it to a parent and pass the root to bind. bind looks up each descendant by id in field
 * order and calls the constructor only when all lookups succeed. Otherwise it throws, naming the
 * first missing id.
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
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

/**
 * 文字识别列表界面布局：{@link R.layout#exam_fragment_text_scan_list}
 */
public final class ExamFragmentTextScanListBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind obtains it by casting its argument, since the child lookups
     * never examine the root itself.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final JBUIAlphaImageView textScanFragListAddView;

    @NonNull
    public final JBUIAlphaImageView textScanFragListMoreView;

    /**
     * Looked up with the same id constant as the RecyclerView in ExamFragmentTextScanDetlBinding,
     * as are the select-all and share views below.
     */
    @NonNull
    public final RecyclerView textScanFragListRecyclerView;

    @NonNull
    public final JBUIAlphaTextView textScanFragListSelectAll;

    @NonNull
    public final LinearLayout textScanFragListSelectModeContainer;

    @NonNull
    public final JBUIRoundTextView textScanFragListSelectShare;

    @NonNull
    public final LinearLayout textScanFragListShowModeContainer;

    /**
     * Plain View type, so only the presence of this id is checked, not its class.
     */
    @NonNull
    public final View textScanFragListStatusBar;

    @NonNull
    public final JBUIAlphaImageView textScanFragListTitleBack;

    @NonNull
    public final TextView textScanFragListTitleView;

    @NonNull
    public final JBUIAlphaTextView textScanFragListToolsCopy;

    @NonNull
    public final JBUIAlphaTextView textScanFragListToolsExport;

    @NonNull
    public final JBUIAlphaTextView textScanFragListToolsTranslate;

    /**
     * Assigns each argument to its field without checks. The parameter order must match both the
     * field list and the argument list in bind, because every parameter except the root has the
     * same declared type as some of its neighbours and a swap would still compile.
     */
    public ExamFragmentTextScanListBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final JBUIAlphaImageView textScanFragListAddView,
            @NonNull final JBUIAlphaImageView textScanFragListMoreView,
            @NonNull final RecyclerView textScanFragListRecyclerView,
            @NonNull final JBUIAlphaTextView textScanFragListSelectAll,
            @NonNull final LinearLayout textScanFragListSelectModeContainer,
            @NonNull final JBUIRoundTextView textScanFragListSelectShare,
            @NonNull final LinearLayout textScanFragListShowModeContainer,
            @NonNull final View textScanFragListStatusBar,
            @NonNull final JBUIAlphaImageView textScanFragListTitleBack,
            @NonNull final TextView textScanFragListTitleView,
            @NonNull final JBUIAlphaTextView textScanFragListToolsCopy,
            @NonNull final JBUIAlphaTextView textScanFragListToolsExport,
            @NonNull final JBUIAlphaTextView textScanFragListToolsTranslate
    ) {
        this.rootView = rootView;
        this.textScanFragListAddView = textScanFragListAddView;
        this.textScanFragListMoreView = textScanFragListMoreView;
        this.textScanFragListRecyclerView = textScanFragListRecyclerView;
        this.textScanFragListSelectAll = textScanFragListSelectAll;
        this.textScanFragListSelectModeContainer = textScanFragListSelectModeContainer;
        this.textScanFragListSelectShare = textScanFragListSelectShare;
        this.textScanFragListShowModeContainer = textScanFragListShowModeContainer;
        this.textScanFragListStatusBar = textScanFragListStatusBar;
        this.textScanFragListTitleBack = textScanFragListTitleBack;
        this.textScanFragListTitleView = textScanFragListTitleView;
        this.textScanFragListToolsCopy = textScanFragListToolsCopy;
        this.textScanFragListToolsExport = textScanFragListToolsExport;
        this.textScanFragListToolsTranslate = textScanFragListToolsTranslate;
    }

    /**
     * Covariant override returning the LinearLayout root, the view under which every other field
     * lives.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach. The root gets no layout params from the inflater until some
     * container adds it.
     */
    @NonNull
    public static ExamFragmentTextScanListBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ExamFragmentTextScanListBinding inflateWithParent(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The parent, when given, only supplies layout params for the root. Passing false makes
        // inflate return the layout's root, which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.exam_fragment_text_scan_list, parent, false);
        // attachToParent true needs a non-null parent. Attaching happens before bind, so a bind
        // failure leaves the root already added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the root's descendants for each id in turn, nesting one check per view, and builds
     * the binding only when all 13 are found. A view of the wrong class throws ClassCastException
     * at its assignment instead.
     */
    @NonNull
    public static ExamFragmentTextScanListBinding bind(@NonNull final View rootView) {
        // Always holds the id last searched for, so after a null lookup it still names the missing
        // view when control reaches the throw.
        int id;
        // Worked case: if text_scan_frag_list_show_mode_container is missing, six lookups succeed
        // and the seventh returns null. The message then names that id, even if the status bar or
        // any later view is also absent.
        id = R.ViewIds.text_scan_frag_list_add_view;
        JBUIAlphaImageView textScanFragListAddView = ViewBindings.findChildViewById(rootView, id);
        if (textScanFragListAddView != null) {
            id = R.ViewIds.text_scan_frag_list_more_view;
            JBUIAlphaImageView textScanFragListMoreView = ViewBindings.findChildViewById(rootView, id);
            if (textScanFragListMoreView != null) {
                id = R.ViewIds.text_scan_frag_list_recycler_view;
                RecyclerView textScanFragListRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (textScanFragListRecyclerView != null) {
                    id = R.ViewIds.text_scan_frag_list_select_all;
                    JBUIAlphaTextView textScanFragListSelectAll = ViewBindings.findChildViewById(rootView, id);
                    if (textScanFragListSelectAll != null) {
                        id = R.ViewIds.text_scan_frag_list_select_mode_container;
                        LinearLayout textScanFragListSelectModeContainer = ViewBindings.findChildViewById(rootView, id);
                        if (textScanFragListSelectModeContainer != null) {
                            id = R.ViewIds.text_scan_frag_list_select_share;
                            JBUIRoundTextView textScanFragListSelectShare = ViewBindings.findChildViewById(rootView, id);
                            if (textScanFragListSelectShare != null) {
                                id = R.ViewIds.text_scan_frag_list_show_mode_container;
                                LinearLayout textScanFragListShowModeContainer = ViewBindings.findChildViewById(rootView, id);
                                if (textScanFragListShowModeContainer != null) {
                                    id = R.ViewIds.text_scan_frag_list_status_bar;
                                    View textScanFragListStatusBar = ViewBindings.findChildViewById(rootView, id);
                                    if (textScanFragListStatusBar != null) {
                                        id = R.ViewIds.text_scan_frag_list_title_back;
                                        JBUIAlphaImageView textScanFragListTitleBack = ViewBindings.findChildViewById(rootView, id);
                                        if (textScanFragListTitleBack != null) {
                                            id = R.ViewIds.text_scan_frag_list_title_view;
                                            TextView textScanFragListTitleView = ViewBindings.findChildViewById(rootView, id);
                                            if (textScanFragListTitleView != null) {
                                                id = R.ViewIds.text_scan_frag_list_tools_copy;
                                                JBUIAlphaTextView textScanFragListToolsCopy = ViewBindings.findChildViewById(rootView, id);
                                                if (textScanFragListToolsCopy != null) {
                                                    id = R.ViewIds.text_scan_frag_list_tools_export;
                                                    JBUIAlphaTextView textScanFragListToolsExport = ViewBindings.findChildViewById(rootView, id);
                                                    if (textScanFragListToolsExport != null) {
                                                        id = R.ViewIds.text_scan_frag_list_tools_translate;
                                                        JBUIAlphaTextView textScanFragListToolsTranslate = ViewBindings.findChildViewById(rootView, id);
                                                        if (textScanFragListToolsTranslate != null) {
                                                            // The root is cast to LinearLayout only after every
                                                            // child has been found.
                                                            return new ExamFragmentTextScanListBinding((LinearLayout) rootView,
                                                                    textScanFragListAddView,
                                                                    textScanFragListMoreView,
                                                                    textScanFragListRecyclerView,
                                                                    textScanFragListSelectAll,
                                                                    textScanFragListSelectModeContainer,
                                                                    textScanFragListSelectShare,
                                                                    textScanFragListShowModeContainer,
                                                                    textScanFragListStatusBar,
                                                                    textScanFragListTitleBack,
                                                                    textScanFragListTitleView,
                                                                    textScanFragListToolsCopy,
                                                                    textScanFragListToolsExport,
                                                                    textScanFragListToolsTranslate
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
        // The only exit besides the return above. It throws a NullPointerException with the
        // resource name of the first missing id, so bind never yields null or a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
