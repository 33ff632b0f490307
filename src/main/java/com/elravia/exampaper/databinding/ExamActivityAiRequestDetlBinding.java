/*
 * Gives typed access to the seventeen child views of the exam_activity_ai_request_detl layout,
 * plus its LinearLayout root. inflate creates the layout without letting the inflater attach it,
 * may add it to a parent, and passes the root to bind. bind looks up each child by id in a fixed
 * order. It either builds the binding from all of them or throws, naming the first id it could not
 * find. The binding only holds references and sets no view state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualEmptyView;

	public final class ExamActivityAiRequestDetlBinding implements ViewBinding {
		/** 默认根控件 */
		@NonNull public final LinearLayout rootView;
		@NonNull public final JBUIRoundTextView addButton;
		@NonNull public final TextView answerView;
		@NonNull public final LinearLayout bottomContainer;
		@NonNull public final LinearLayout contentView;
		/**
		 * The field is continueButton, but its id and constructor parameter are ai_detl_continue
		 * and aiDetlContinue. Search for the id name when tracing it in layouts.
		 */
		@NonNull public final JBUIAlphaTextView continueButton;
		@NonNull public final ImageView dragImage;
		@NonNull public final JBUIRoundFrameLayout dragView;
		/**
		 * ExamUsualEmptyView is an app class. The view under ai_detl_empty_view must be that class
		 * or a subclass, or bind fails with ClassCastException.
		 */
		@NonNull public final ExamUsualEmptyView emptyView;
		@NonNull public final ImageView idauthBtn;
		@NonNull public final LinearLayout idauthView;
		@NonNull public final ImageView imageView;
		@NonNull public final LinearLayout loadingView;
		@NonNull public final JBUILoadingView reqingView;
		@NonNull public final NestedScrollView scrollView;
		@NonNull public final View statusBar;
		@NonNull public final JBUIAlphaImageView titleBack;
		@NonNull public final ConstraintLayout topContainer;

		public ExamActivityAiRequestDetlBinding(@NonNull LinearLayout rootView,
			@NonNull JBUIRoundTextView aiDetlAddButton, // R.ViewIds.ai_detl_add_button
			@NonNull TextView aiDetlAnswerView, // R.ViewIds.ai_detl_answer_view
			@NonNull LinearLayout aiDetlBottomContainer, // R.ViewIds.ai_detl_bottom_container
			@NonNull LinearLayout aiDetlContentView, // R.ViewIds.ai_detl_content_view
			@NonNull JBUIAlphaTextView aiDetlContinue, // R.ViewIds.ai_detl_continue
			@NonNull ImageView aiDetlDragImage, // R.ViewIds.ai_detl_drag_image
			@NonNull JBUIRoundFrameLayout aiDetlDragView, // R.ViewIds.ai_detl_drag_view
			@NonNull ExamUsualEmptyView aiDetlEmptyView, // R.ViewIds.ai_detl_empty_view
			@NonNull ImageView aiDetlIdauthBtn, // R.ViewIds.ai_detl_idauth_btn
			@NonNull LinearLayout aiDetlIdauthView, // R.ViewIds.ai_detl_idauth_view
			@NonNull ImageView aiDetlImageView, // R.ViewIds.ai_detl_image_view
			@NonNull LinearLayout aiDetlLoadingView, // R.ViewIds.ai_detl_loading_view
			@NonNull JBUILoadingView aiDetlReqingView, // R.ViewIds.ai_detl_reqing_view
			@NonNull NestedScrollView aiDetlScrollView, // R.ViewIds.ai_detl_scroll_view
			@NonNull View aiDetlStatusBar, // R.ViewIds.ai_detl_status_bar
			@NonNull JBUIAlphaImageView aiDetlTitleBack, // R.ViewIds.ai_detl_title_back
			@NonNull ConstraintLayout aiDetlTopContainer // R.ViewIds.ai_detl_top_container
		){
			this.rootView = rootView;
			this.addButton = aiDetlAddButton;
			this.answerView = aiDetlAnswerView;
			this.bottomContainer = aiDetlBottomContainer;
			this.contentView = aiDetlContentView;
			this.continueButton = aiDetlContinue;
			this.dragImage = aiDetlDragImage;
			this.dragView = aiDetlDragView;
			this.emptyView = aiDetlEmptyView;
			this.idauthBtn = aiDetlIdauthBtn;
			this.idauthView = aiDetlIdauthView;
			this.imageView = aiDetlImageView;
			this.loadingView = aiDetlLoadingView;
			this.reqingView = aiDetlReqingView;
			this.scrollView = aiDetlScrollView;
			this.statusBar = aiDetlStatusBar;
			this.titleBack = aiDetlTitleBack;
			this.topContainer = aiDetlTopContainer;
		}

		@NonNull @Override
		public LinearLayout getRoot() {
			return rootView;
		}

		@NonNull
		public static ExamActivityAiRequestDetlBinding inflate(@NonNull LayoutInflater inflater) {
			// Same as inflate(inflater, null, false): the root comes back detached, and its layout
			// params are not resolved against a parent.
			return inflate(inflater, null, false);
		}

		@NonNull
		public static ExamActivityAiRequestDetlBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
			// false makes the return value the layout root. Letting the inflater attach would
			// return parent, which bind would then cast to LinearLayout and search.
			View root = inflater.inflate(R.layout.exam_activity_ai_request_detl, parent, false);
			// A true attachToParent with a null parent fails at addView, so pass a parent whenever
			// attaching.
			if (attachToParent) {
				parent.addView(root);
			}
			return bind(root);
		}

		@NonNull
		public static ExamActivityAiRequestDetlBinding bind(@NonNull View rootView) {
			// Stops at the first missing child view and reports its id.
			int id;
			missingId:
			{
				// id is assigned before every lookup, so a break leaves it naming the missing
				// view. Views are tried in alphabetical id order: with ai_detl_add_button and
				// ai_detl_top_container both absent, the message names ai_detl_add_button.
				id = R.ViewIds.ai_detl_add_button;
				// findChildViewById searches among rootView's descendants and returns the declared
				// type. A view of another class under this id therefore throws ClassCastException
				// at the assignment instead of reaching the null check.
				JBUIRoundTextView aiDetlAddButton = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlAddButton == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_answer_view;
				TextView aiDetlAnswerView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlAnswerView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_bottom_container;
				LinearLayout aiDetlBottomContainer = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlBottomContainer == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_content_view;
				LinearLayout aiDetlContentView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlContentView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_continue;
				JBUIAlphaTextView aiDetlContinue = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlContinue == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_drag_image;
				ImageView aiDetlDragImage = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlDragImage == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_drag_view;
				JBUIRoundFrameLayout aiDetlDragView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlDragView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_empty_view;
				ExamUsualEmptyView aiDetlEmptyView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlEmptyView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_idauth_btn;
				ImageView aiDetlIdauthBtn = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlIdauthBtn == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_idauth_view;
				LinearLayout aiDetlIdauthView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlIdauthView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_image_view;
				ImageView aiDetlImageView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlImageView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_loading_view;
				LinearLayout aiDetlLoadingView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlLoadingView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_reqing_view;
				JBUILoadingView aiDetlReqingView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlReqingView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_scroll_view;
				NestedScrollView aiDetlScrollView = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlScrollView == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_status_bar;
				// Declared as plain View, so any widget class under ai_detl_status_bar is
				// accepted; only its absence fails the bind.
				View aiDetlStatusBar = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlStatusBar == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_title_back;
				JBUIAlphaImageView aiDetlTitleBack = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlTitleBack == null) {
					break missingId;
				}

				id = R.ViewIds.ai_detl_top_container;
				ConstraintLayout aiDetlTopContainer = ViewBindings.findChildViewById(rootView, id);
				if (aiDetlTopContainer == null) {
					break missingId;
				}

				// Arguments must follow the constructor's parameter order. Four are LinearLayout
				// and three are ImageView, so swapping two of the same type would still compile
				// and bind the wrong views. The cast also requires a LinearLayout root.
				return new ExamActivityAiRequestDetlBinding((LinearLayout) rootView, aiDetlAddButton,
					aiDetlAnswerView, aiDetlBottomContainer, aiDetlContentView, aiDetlContinue,
					aiDetlDragImage, aiDetlDragView, aiDetlEmptyView, aiDetlIdauthBtn, aiDetlIdauthView,
					aiDetlImageView, aiDetlLoadingView, aiDetlReqingView, aiDetlScrollView, aiDetlStatusBar,
					aiDetlTitleBack, aiDetlTopContainer);
			}
			// Reached only by a break. getResourceName maps the failing id to its resource name
			// for the message, and the NullPointerException ends bind without a binding.
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
	}
