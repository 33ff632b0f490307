/*
 * Holds typed references to the views of the exam_activity_image_picker layout: two RecyclerViews,
 * an empty view, a loading view, a status holder and a title bar with back, next and title views.
 * Callers get a binding in one of two ways: through inflate, which inflates the layout and then
 * calls bind, or by passing an inflated root to bind directly. bind resolves the nine children in
 * a fixed order and either returns a binding with all of them set or throws, naming the first id
 * it could not find. The binding keeps no state beyond these final references, which are set once
 * in the constructor.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamActivityImagePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView albumView;

    @NonNull
    public final ExamUsualEmptyView emptyView;

    @NonNull
    public final ExamUsualLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View statusHolder;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final JBUIAlphaImageView titlebarBackView;

    @NonNull
    public final JBUIRoundTextView titlebarNextView;

    @NonNull
    public final JBUIAlphaTextView titlebarTitleView;

    /**
     * Copies the root and the nine children into final fields; each field name drops the
     * image_picker prefix of its parameter, so albumView is the view with id
     * image_picker_album_view and titlebarNextView is image_picker_titlebar_next_view.
     */
    public ExamActivityImagePickerBinding(@NonNull LinearLayout rootView,
                                           @NonNull RecyclerView imagePickerAlbumView, @NonNull ExamUsualEmptyView imagePickerEmptyView,
                                           @NonNull ExamUsualLoadingView imagePickerLoadingView,
                                           @NonNull RecyclerView imagePickerRecyclerView, @NonNull View imagePickerStatusHolder,
                                           @NonNull ConstraintLayout imagePickerTitleBar,
                                           @NonNull JBUIAlphaImageView imagePickerTitlebarBackView,
                                           @NonNull JBUIRoundTextView imagePickerTitlebarNextView,
                                           @NonNull JBUIAlphaTextView imagePickerTitlebarTitleView) {
        this.rootView = rootView;
        this.albumView = imagePickerAlbumView;
        this.emptyView = imagePickerEmptyView;
        this.loadingView = imagePickerLoadingView;
        this.recyclerView = imagePickerRecyclerView;
        this.statusHolder = imagePickerStatusHolder;
        this.titleBar = imagePickerTitleBar;
        this.titlebarBackView = imagePickerTitlebarBackView;
        this.titlebarNextView = imagePickerTitlebarNextView;
        this.titlebarTitleView = imagePickerTitlebarTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root has no parent layout params and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller wants the view attached. Passing
        // the parent still lets the inflater build layout params for the root, and inflate then
        // returns the layout root rather than the parent, which bind needs. Attaching is done
        // afterwards with addView, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.exam_activity_image_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamActivityImagePickerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block gives one exit for every failed lookup. The id variable is updated
        // before each lookup, so when a break lands after the block it names the view that was
        // missing. When more than one view is absent, only the first in this order is reported.
        missingId: {
            id = R.ViewIds.image_picker_album_view;
            RecyclerView imagePickerAlbumView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerAlbumView == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_empty_view;
            ExamUsualEmptyView imagePickerEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerEmptyView == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_loading_view;
            ExamUsualLoadingView imagePickerLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerLoadingView == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_recycler_view;
            RecyclerView imagePickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerRecyclerView == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_status_holder;
            View imagePickerStatusHolder = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerStatusHolder == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_title_bar;
            ConstraintLayout imagePickerTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerTitleBar == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_titlebar_back_view;
            JBUIAlphaImageView imagePickerTitlebarBackView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerTitlebarBackView == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_titlebar_next_view;
            JBUIRoundTextView imagePickerTitlebarNextView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerTitlebarNextView == null) {
                break missingId;
            }

            id = R.ViewIds.image_picker_titlebar_title_view;
            JBUIAlphaTextView imagePickerTitlebarTitleView = ViewBindings.findChildViewById(rootView, id);
            if (imagePickerTitlebarTitleView == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view. The cast assumes the layout root
            // is a LinearLayout; a root of any other type would throw ClassCastException here.
            return new ExamActivityImagePickerBinding((LinearLayout) rootView, imagePickerAlbumView,
                    imagePickerEmptyView, imagePickerLoadingView, imagePickerRecyclerView,
                    imagePickerStatusHolder, imagePickerTitleBar, imagePickerTitlebarBackView,
                    imagePickerTitlebarNextView, imagePickerTitlebarTitleView);
        }
        // getResourceName maps the int id to a readable package:type/name string, so the
        // NullPointerException message names the missing view rather than giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
