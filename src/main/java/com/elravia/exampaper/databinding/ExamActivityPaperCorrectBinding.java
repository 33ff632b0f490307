/*
 * Binds the exam_activity_paper_correct layout to final, typed references to its FrameLayout root
 * and 31 of its descendant views. Both inflate overloads inflate the layout and then call bind.
 * bind looks up every ID in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws a NullPointerException that names the first missing ID. After construction
 * nothing changes, so callers read the public fields directly and use getRoot() as the view to
 * display.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.R.ViewIds;
import com.elravia.exampaper.home.widget.ExamCorrectImageView;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot(). The class is final
 * and holds no mutable state, since every field is assigned exactly once in the constructor.
 */
public final class ExamActivityPaperCorrectBinding implements ViewBinding {
    /**
     * The inflated layout's top view. It is typed FrameLayout because bind casts the root to that
     * class, and it is the view that getRoot returns and that inflate adds to a parent.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Each view field refers to the live view inside rootView's tree, as returned by the lookup,
     * so changes made through a field show on screen. When the binding comes from bind, none of
     * these fields is null.
     */
    @NonNull
    public final ImageView paperAnswerArrowDown;
    @NonNull
    public final FrameLayout paperAnswerContainer;
    @NonNull
    public final ImageView paperAnswerImageView;
    @NonNull
    public final TextView paperAnswerRecoResult;
    @NonNull
    public final TextView paperAnswerRightResult;
    /**
     * bind only finds this RecyclerView; nothing here sets its adapter or layout manager, so that
     * is left to whoever uses the binding.
     */
    @NonNull
    public final RecyclerView paperAnswerTagView;
    @NonNull
    public final ExamVipCoverWidget paperCorrectCoverView;
    @NonNull
    public final JBUIAlphaImageView paperCorrectMoreView;
    @NonNull
    public final JBUIRoundTextView paperCorrectScanningCancel;
    @NonNull
    public final ConstraintLayout paperCorrectScanningView;
    @NonNull
    public final LinearLayout paperCorrectShowContainer;
    @NonNull
    public final TextView paperCorrectShowDetailEnd;
    @NonNull
    public final ImageView paperCorrectShowDetailImage;
    @NonNull
    public final TextView paperCorrectShowDetailStart;
    @NonNull
    public final ExamCorrectImageView paperCorrectShowImage;
    @NonNull
    public final TextView paperCorrectShowProvider;
    @NonNull
    public final TextView paperCorrectShowResult;
    @NonNull
    public final TextView paperCorrectShowTime;
    /**
     * Typed as plain View, so any view class under this ID satisfies bind without a cast that
     * could fail.
     */
    @NonNull
    public final View paperCorrectStatusBar;
    @NonNull
    public final JBUIAlphaImageView paperCorrectTitleBack;
    @NonNull
    public final TextView paperCorrectTitleView;
    @NonNull
    public final ConstraintLayout paperCorrectToolsAddmark;
    @NonNull
    public final JBUIAlphaTextView paperCorrectToolsAddmarkText;
    @NonNull
    public final ImageView paperCorrectToolsAddmarkVip;
    @NonNull
    public final JBUIAlphaTextView paperCorrectToolsAnswer;
    @NonNull
    public final JBUIAlphaTextView paperCorrectToolsRetry;
    @NonNull
    public final ConstraintLayout paperCorrectToolsSaveAlbum;
    @NonNull
    public final ImageView paperCorrectToolsSaveAlbumVip;
    @NonNull
    public final ConstraintLayout paperCorrectToolsShare;
    @NonNull
    public final ImageView paperCorrectToolsShareVip;
    /**
     * Also typed as plain View, so only the absence of the ID, and never its class, can make bind
     * fail for this field.
     */
    @NonNull
    public final View paperCorrectWmarkImage;
    /**
     * Stores the given views as they are, without checks; bind is the path that guarantees each
     * argument is non-null and taken from one tree. Arguments follow field order. Several share a
     * type (TextView, ImageView, ConstraintLayout), so swapping two of them would still compile
     * but would bind the wrong views.
     */
    public ExamActivityPaperCorrectBinding(@NonNull FrameLayout rootView,
                                           @NonNull ImageView paperAnswerArrowDown,
                                           @NonNull FrameLayout paperAnswerContainer,
                                           @NonNull ImageView paperAnswerImageView,
                                           @NonNull TextView paperAnswerRecoResult,
                                           @NonNull TextView paperAnswerRightResult,
                                           @NonNull RecyclerView paperAnswerTagView,
                                           @NonNull ExamVipCoverWidget paperCorrectCoverView,
                                           @NonNull JBUIAlphaImageView paperCorrectMoreView,
                                           @NonNull JBUIRoundTextView paperCorrectScanningCancel,
                                           @NonNull ConstraintLayout paperCorrectScanningView,
                                           @NonNull LinearLayout paperCorrectShowContainer,
                                           @NonNull TextView paperCorrectShowDetailEnd,
                                           @NonNull ImageView paperCorrectShowDetailImage,
                                           @NonNull TextView paperCorrectShowDetailStart,
                                           @NonNull ExamCorrectImageView paperCorrectShowImage,
                                           @NonNull TextView paperCorrectShowProvider,
                                           @NonNull TextView paperCorrectShowResult,
                                           @NonNull TextView paperCorrectShowTime,
                                           @NonNull View paperCorrectStatusBar,
                                           @NonNull JBUIAlphaImageView paperCorrectTitleBack,
                                           @NonNull TextView paperCorrectTitleView,
                                           @NonNull ConstraintLayout paperCorrectToolsAddmark,
                                           @NonNull JBUIAlphaTextView paperCorrectToolsAddmarkText,
                                           @NonNull ImageView paperCorrectToolsAddmarkVip,
                                           @NonNull JBUIAlphaTextView paperCorrectToolsAnswer,
                                           @NonNull JBUIAlphaTextView paperCorrectToolsRetry,
                                           @NonNull ConstraintLayout paperCorrectToolsSaveAlbum,
                                           @NonNull ImageView paperCorrectToolsSaveAlbumVip,
                                           @NonNull ConstraintLayout paperCorrectToolsShare,
                                           @NonNull ImageView paperCorrectToolsShareVip,
                                           @NonNull View paperCorrectWmarkImage) {
        this.rootView = rootView;
        this.paperAnswerArrowDown = paperAnswerArrowDown;
        this.paperAnswerContainer = paperAnswerContainer;
        this.paperAnswerImageView = paperAnswerImageView;
        this.paperAnswerRecoResult = paperAnswerRecoResult;
        this.paperAnswerRightResult = paperAnswerRightResult;
        this.paperAnswerTagView = paperAnswerTagView;
        this.paperCorrectCoverView = paperCorrectCoverView;
        this.paperCorrectMoreView = paperCorrectMoreView;
        this.paperCorrectScanningCancel = paperCorrectScanningCancel;
        this.paperCorrectScanningView = paperCorrectScanningView;
        this.paperCorrectShowContainer = paperCorrectShowContainer;
        this.paperCorrectShowDetailEnd = paperCorrectShowDetailEnd;
        this.paperCorrectShowDetailImage = paperCorrectShowDetailImage;
        this.paperCorrectShowDetailStart = paperCorrectShowDetailStart;
        this.paperCorrectShowImage = paperCorrectShowImage;
        this.paperCorrectShowProvider = paperCorrectShowProvider;
        this.paperCorrectShowResult = paperCorrectShowResult;
        this.paperCorrectShowTime = paperCorrectShowTime;
        this.paperCorrectStatusBar = paperCorrectStatusBar;
        this.paperCorrectTitleBack = paperCorrectTitleBack;
        this.paperCorrectTitleView = paperCorrectTitleView;
        this.paperCorrectToolsAddmark = paperCorrectToolsAddmark;
        this.paperCorrectToolsAddmarkText = paperCorrectToolsAddmarkText;
        this.paperCorrectToolsAddmarkVip = paperCorrectToolsAddmarkVip;
        this.paperCorrectToolsAnswer = paperCorrectToolsAnswer;
        this.paperCorrectToolsRetry = paperCorrectToolsRetry;
        this.paperCorrectToolsSaveAlbum = paperCorrectToolsSaveAlbum;
        this.paperCorrectToolsSaveAlbumVip = paperCorrectToolsSaveAlbumVip;
        this.paperCorrectToolsShare = paperCorrectToolsShare;
        this.paperCorrectToolsShareVip = paperCorrectToolsShareVip;
        this.paperCorrectWmarkImage = paperCorrectWmarkImage;
    }

    /**
     * Returns the stored root with no lookup, so every call yields the same FrameLayout instance.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attach. With a null parent, the inflater builds no
     * LayoutParams from the root's layout_ attributes until the root is added to some container.
     */
    @NonNull
    public static ExamActivityPaperCorrectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only so that the root's layout_ attributes become
     * LayoutParams of the parent's type; attaching is done separately. A true attachToParent
     * requires a non-null parent, because parent.addView is called on it.
     */
    @NonNull
    public static ExamActivityPaperCorrectBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. With attach true, LayoutInflater would return the parent
        // instead of the layout's own root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.exam_activity_paper_correct, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent when bind runs, so a missing required view throws after
        // the layout has been added.
        return bind(root);
    }

    /**
     * Searches rootView's descendants for each ID and casts rootView to FrameLayout. A root of
     * another class throws ClassCastException at the final return, and only after every lookup has
     * succeeded.
     */
    @NonNull
    public static ExamActivityPaperCorrectBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        // The labeled block works as a jump: each break skips the return and lands on the throw
        // below, so the throw runs only when a lookup has failed. The label and the later String
        // share the name missingId without clashing, because Java keeps labels in a separate
        // namespace.
        missingId: {
            // Lookups run in field order, and that order decides what the error reports. For
            // example, if paper_answer_arrow_down and paper_correct_title_view are both absent,
            // only paper_answer_arrow_down is named.
            id = ViewIds.paper_answer_arrow_down;
            // The generic lookup result is cast when assigned to this typed local. A view of the
            // wrong class under this ID therefore fails here with ClassCastException rather than
            // with the missing-view message.
            ImageView paperAnswerArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (paperAnswerArrowDown == null) {
                break missingId;
            }

            id = ViewIds.paper_answer_container;
            FrameLayout paperAnswerContainer = ViewBindings.findChildViewById(rootView, id);
            if (paperAnswerContainer == null) {
                break missingId;
            }

            id = ViewIds.paper_answer_image_view;
            ImageView paperAnswerImageView = ViewBindings.findChildViewById(rootView, id);
            if (paperAnswerImageView == null) {
                break missingId;
            }

            id = ViewIds.paper_answer_reco_result;
            TextView paperAnswerRecoResult = ViewBindings.findChildViewById(rootView, id);
            if (paperAnswerRecoResult == null) {
                break missingId;
            }

            id = ViewIds.paper_answer_right_result;
            TextView paperAnswerRightResult = ViewBindings.findChildViewById(rootView, id);
            if (paperAnswerRightResult == null) {
                break missingId;
            }

            id = ViewIds.paper_answer_tag_view;
            RecyclerView paperAnswerTagView = ViewBindings.findChildViewById(rootView, id);
            if (paperAnswerTagView == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_cover_view;
            // The layout entry with this ID must be an ExamVipCoverWidget or a subclass of it. Any
            // other view class is found but fails the cast on assignment.
            ExamVipCoverWidget paperCorrectCoverView = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectCoverView == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_more_view;
            JBUIAlphaImageView paperCorrectMoreView = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectMoreView == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_scanning_cancel;
            JBUIRoundTextView paperCorrectScanningCancel = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectScanningCancel == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_scanning_view;
            ConstraintLayout paperCorrectScanningView = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectScanningView == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_container;
            LinearLayout paperCorrectShowContainer = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowContainer == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_detail_end;
            TextView paperCorrectShowDetailEnd = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowDetailEnd == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_detail_image;
            ImageView paperCorrectShowDetailImage = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowDetailImage == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_detail_start;
            TextView paperCorrectShowDetailStart = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowDetailStart == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_image;
            ExamCorrectImageView paperCorrectShowImage = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowImage == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_provider;
            TextView paperCorrectShowProvider = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowProvider == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_result;
            TextView paperCorrectShowResult = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowResult == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_show_time;
            TextView paperCorrectShowTime = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectShowTime == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_status_bar;
            // Assigned to a plain View, so no class mismatch can fail here; only a null result
            // breaks out.
            View paperCorrectStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectStatusBar == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_title_back;
            JBUIAlphaImageView paperCorrectTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectTitleBack == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_title_view;
            TextView paperCorrectTitleView = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectTitleView == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_addmark;
            ConstraintLayout paperCorrectToolsAddmark = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsAddmark == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_addmark_text;
            JBUIAlphaTextView paperCorrectToolsAddmarkText = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsAddmarkText == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_addmark_vip;
            ImageView paperCorrectToolsAddmarkVip = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsAddmarkVip == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_answer;
            JBUIAlphaTextView paperCorrectToolsAnswer = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsAnswer == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_retry;
            JBUIAlphaTextView paperCorrectToolsRetry = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsRetry == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_save_album;
            ConstraintLayout paperCorrectToolsSaveAlbum = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsSaveAlbum == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_save_album_vip;
            ImageView paperCorrectToolsSaveAlbumVip = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsSaveAlbumVip == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_share;
            ConstraintLayout paperCorrectToolsShare = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsShare == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_tools_share_vip;
            ImageView paperCorrectToolsShareVip = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectToolsShareVip == null) {
                break missingId;
            }

            id = ViewIds.paper_correct_wmark_image;
            View paperCorrectWmarkImage = ViewBindings.findChildViewById(rootView, id);
            if (paperCorrectWmarkImage == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so each argument satisfies the
            // constructor's @NonNull. The rootView cast is the one check still able to fail.
            return new ExamActivityPaperCorrectBinding((FrameLayout) rootView, paperAnswerArrowDown,
                    paperAnswerContainer, paperAnswerImageView, paperAnswerRecoResult,
                    paperAnswerRightResult, paperAnswerTagView, paperCorrectCoverView,
                    paperCorrectMoreView, paperCorrectScanningCancel, paperCorrectScanningView,
                    paperCorrectShowContainer, paperCorrectShowDetailEnd, paperCorrectShowDetailImage,
                    paperCorrectShowDetailStart, paperCorrectShowImage, paperCorrectShowProvider,
                    paperCorrectShowResult, paperCorrectShowTime, paperCorrectStatusBar,
                    paperCorrectTitleBack, paperCorrectTitleView, paperCorrectToolsAddmark,
                    paperCorrectToolsAddmarkText, paperCorrectToolsAddmarkVip, paperCorrectToolsAnswer,
                    paperCorrectToolsRetry, paperCorrectToolsSaveAlbum, paperCorrectToolsSaveAlbumVip,
                    paperCorrectToolsShare, paperCorrectToolsShareVip, paperCorrectWmarkImage);
        }
        // id is assigned before every break, so it always holds the ID that was not found.
        // getResourceName turns that integer into its full package:type/entry name, which makes
        // the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Because the failure surfaces as a NullPointerException, a handler for that type also
        // catches layouts that lack a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
