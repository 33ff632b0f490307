/*
 * Holds typed references to the views of the exam_dialog_red_packet_use layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the inflate overloads, both
 * of which end in bind, or call bind directly on a root they already have. bind looks up fourteen
 * child views by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. The binding is built only when every lookup succeeds.
 * Its fields are final and set once by the constructor, so a binding keeps pointing at the view
 * tree it was bound from.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogRedPacketUseBinding implements ViewBinding {
    /**
     * The view passed to bind, narrowed to ConstraintLayout; getRoot hands back this same
     * instance.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Guideline is laid out but not drawn, yet it is still required here, so
     * removing any of the three guidelines from the layout makes bind throw.
     */
    @NonNull
    public final Guideline redPacketUseBottomGuideLine;

    @NonNull
    public final ImageView redPacketUseButtonView;

    @NonNull
    public final ImageView redPacketUseCloseView;

    @NonNull
    public final LinearLayout redPacketUseCountDownContainer;

    @NonNull
    public final TextView redPacketUseDescView;

    /**
     * The hour, minute and second views share the JBUIRoundTextView type and are each required by
     * bind.
     */
    @NonNull
    public final JBUIRoundTextView redPacketUseHourView;

    @NonNull
    public final ImageView redPacketUseImageView;

    @NonNull
    public final Guideline redPacketUseMiddleGuideLine;

    @NonNull
    public final JBUIRoundTextView redPacketUseMinuteView;

    @NonNull
    public final TextView redPacketUseNameView;

    @NonNull
    public final TextView redPacketUsePriceUnitView;

    @NonNull
    public final TextView redPacketUsePriceView;

    @NonNull
    public final JBUIRoundTextView redPacketUseSecondView;

    @NonNull
    public final Guideline redPacketUseTopGuideLine;

    /**
     * Stores the views exactly as given, without null checks; bind calls this only after every
     * lookup has found its view, so a direct caller must supply non-null views itself.
     */
    public ExamDialogRedPacketUseBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline redPacketUseBottomGuideLine,
            @NonNull ImageView redPacketUseButtonView, @NonNull ImageView redPacketUseCloseView,
            @NonNull LinearLayout redPacketUseCountDownContainer,
            @NonNull TextView redPacketUseDescView, @NonNull JBUIRoundTextView redPacketUseHourView,
            @NonNull ImageView redPacketUseImageView,
            @NonNull Guideline redPacketUseMiddleGuideLine,
            @NonNull JBUIRoundTextView redPacketUseMinuteView, @NonNull TextView redPacketUseNameView,
            @NonNull TextView redPacketUsePriceUnitView, @NonNull TextView redPacketUsePriceView,
            @NonNull JBUIRoundTextView redPacketUseSecondView,
            @NonNull Guideline redPacketUseTopGuideLine) {
        this.rootView = rootView;
        this.redPacketUseBottomGuideLine = redPacketUseBottomGuideLine;
        this.redPacketUseButtonView = redPacketUseButtonView;
        this.redPacketUseCloseView = redPacketUseCloseView;
        this.redPacketUseCountDownContainer = redPacketUseCountDownContainer;
        this.redPacketUseDescView = redPacketUseDescView;
        this.redPacketUseHourView = redPacketUseHourView;
        this.redPacketUseImageView = redPacketUseImageView;
        this.redPacketUseMiddleGuideLine = redPacketUseMiddleGuideLine;
        this.redPacketUseMinuteView = redPacketUseMinuteView;
        this.redPacketUseNameView = redPacketUseNameView;
        this.redPacketUsePriceUnitView = redPacketUsePriceUnitView;
        this.redPacketUsePriceView = redPacketUsePriceView;
        this.redPacketUseSecondView = redPacketUseSecondView;
        this.redPacketUseTopGuideLine = redPacketUseTopGuideLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root receives no layout parameters derived from a parent and is
     * left unattached for the caller to place.
     */
    @NonNull
    public static ExamDialogRedPacketUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so the root's layout parameters can be generated from
     * it. The inflater is told not to attach, and attaching is done here with addView instead.
     * When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ExamDialogRedPacketUseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exam_dialog_red_packet_use, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind then throws, the root stays added to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any View but casts it to ConstraintLayout at the end, so a root of another type
     * passes every lookup and then fails with a ClassCastException rather than the missing-view
     * error.
     */
    @NonNull
    public static ExamDialogRedPacketUseBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup reports its resource name.
        int id;
        // A null lookup breaks out of this labeled block and skips the return. Such a break is the
        // only way to reach the throw below, and id still holds the view that was not found.
        missingId: {
            id = R.ViewIds.red_packet_use_bottom_guide_line;
            // findChildViewById searches the views beneath rootView, not rootView itself.
            Guideline redPacketUseBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseBottomGuideLine == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_button_view;
            ImageView redPacketUseButtonView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseButtonView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_close_view;
            ImageView redPacketUseCloseView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseCloseView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_count_down_container;
            LinearLayout redPacketUseCountDownContainer = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseCountDownContainer == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_desc_view;
            TextView redPacketUseDescView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseDescView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_hour_view;
            JBUIRoundTextView redPacketUseHourView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseHourView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_image_view;
            ImageView redPacketUseImageView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseImageView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_middle_guide_line;
            Guideline redPacketUseMiddleGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseMiddleGuideLine == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_minute_view;
            JBUIRoundTextView redPacketUseMinuteView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseMinuteView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_name_view;
            TextView redPacketUseNameView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseNameView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_price_unit_view;
            TextView redPacketUsePriceUnitView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUsePriceUnitView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_price_view;
            TextView redPacketUsePriceView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUsePriceView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_second_view;
            JBUIRoundTextView redPacketUseSecondView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseSecondView == null) {
                break missingId;
            }

            id = R.ViewIds.red_packet_use_top_guide_line;
            Guideline redPacketUseTopGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (redPacketUseTopGuideLine == null) {
                break missingId;
            }

            // Arguments must stay in the constructor's parameter order. Swapping two views of the
            // same type, such as the three Guidelines or the three JBUIRoundTextViews, would still
            // compile but bind the wrong views.
            return new ExamDialogRedPacketUseBinding((ConstraintLayout) rootView,
                    redPacketUseBottomGuideLine, redPacketUseButtonView, redPacketUseCloseView,
                    redPacketUseCountDownContainer, redPacketUseDescView, redPacketUseHourView,
                    redPacketUseImageView, redPacketUseMiddleGuideLine, redPacketUseMinuteView,
                    redPacketUseNameView, redPacketUsePriceUnitView, redPacketUsePriceView,
                    redPacketUseSecondView, redPacketUseTopGuideLine);
        }
        // Example: if the bottom guideline and the button view exist but red_packet_use_close_view
        // does not, the third lookup breaks with id set to that view. getResourceName turns it
        // into the package:type/entry form, ending in :id/red_packet_use_close_view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means a caller never receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
