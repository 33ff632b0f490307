/*
 * Binds the exam_dialog_trail_adver_view layout, whose root is a LinearLayout, to final fields for
 * seven child views. Both inflate overloads inflate the layout without letting the inflater attach
 * it, optionally add it to a parent, and then hand the root to bind. bind fetches the seven views
 * by id in a fixed order and throws a NullPointerException naming the first missing one, so a
 * binding exists only once every view has been found.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogTrailAdverViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The two containers are required like the leaf views, so their ids must also stay in the
     * layout or bind throws.
     */
    @NonNull
    public final JBUIRoundLinearLayout trailTipsBottomContainer;

    @NonNull
    public final JBUIRoundTextView trailTipsCancelView;

    @NonNull
    public final ImageView trailTipsCloseView;

    @NonNull
    public final JBUIRoundTextView trailTipsConfirmView;

    @NonNull
    public final TextView trailTipsContentView;

    @NonNull
    public final ImageView trailTipsImageView;

    @NonNull
    public final ConstraintLayout trailTipsTopContainer;

    /**
     * Assigns without null checks; bind reaches this constructor only after all seven lookups have
     * succeeded.
     */
    public ExamDialogTrailAdverViewBinding(@NonNull LinearLayout rootView,
            @NonNull JBUIRoundLinearLayout trailTipsBottomContainer,
            @NonNull JBUIRoundTextView trailTipsCancelView, @NonNull ImageView trailTipsCloseView,
            @NonNull JBUIRoundTextView trailTipsConfirmView, @NonNull TextView trailTipsContentView,
            @NonNull ImageView trailTipsImageView,
            @NonNull ConstraintLayout trailTipsTopContainer) {
        this.rootView = rootView;
        this.trailTipsBottomContainer = trailTipsBottomContainer;
        this.trailTipsCancelView = trailTipsCancelView;
        this.trailTipsCloseView = trailTipsCloseView;
        this.trailTipsConfirmView = trailTipsConfirmView;
        this.trailTipsContentView = trailTipsContentView;
        this.trailTipsImageView = trailTipsImageView;
        this.trailTipsTopContainer = trailTipsTopContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamDialogTrailAdverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attachToParent false so it returns the layout's own root rather
     * than parent, which only supplies layout parameters. Passing true with a null parent throws
     * at addView, and a root added this way stays attached even if bind then fails.
     */
    @NonNull
    public static ExamDialogTrailAdverViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exam_dialog_trail_adver_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView is cast to LinearLayout only after all lookups, so a differently typed root fails
     * with a ClassCastException instead of the missing-view message.
     */
    @NonNull
    public static ExamDialogTrailAdverViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup reports its resource name.
        int id;
        // Any null lookup breaks out of this block, skipping the return and falling through to the
        // throw with id still set to the missing view.
        missingId: {
            id = R.ViewIds.trail_tips_bottom_container;
            // Lookups search the views beneath rootView, not the root itself.
            JBUIRoundLinearLayout trailTipsBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsBottomContainer == null) {
                break missingId;
            }

            id = R.ViewIds.trail_tips_cancel_view;
            JBUIRoundTextView trailTipsCancelView = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsCancelView == null) {
                break missingId;
            }

            id = R.ViewIds.trail_tips_close_view;
            ImageView trailTipsCloseView = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsCloseView == null) {
                break missingId;
            }

            id = R.ViewIds.trail_tips_confirm_view;
            JBUIRoundTextView trailTipsConfirmView = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsConfirmView == null) {
                break missingId;
            }

            id = R.ViewIds.trail_tips_content_view;
            TextView trailTipsContentView = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsContentView == null) {
                break missingId;
            }

            id = R.ViewIds.trail_tips_image_view;
            ImageView trailTipsImageView = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsImageView == null) {
                break missingId;
            }

            id = R.ViewIds.trail_tips_top_container;
            ConstraintLayout trailTipsTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (trailTipsTopContainer == null) {
                break missingId;
            }

            // The cancel and confirm views share JBUIRoundTextView, and the close and image views
            // share ImageView, so swapping those arguments still compiles but binds the wrong
            // views.
            return new ExamDialogTrailAdverViewBinding((LinearLayout) rootView,
                    trailTipsBottomContainer, trailTipsCancelView, trailTipsCloseView,
                    trailTipsConfirmView, trailTipsContentView, trailTipsImageView,
                    trailTipsTopContainer);
        }
        // Example: if the layout lacks trail_tips_confirm_view, the first three lookups pass and
        // the fourth stops with id on that view. The message then ends with
        // :id/trail_tips_confirm_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
