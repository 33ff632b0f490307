/*
 * Binds the exam_activity_addwm_detail layout, whose root FrameLayout is itself the container, so
 * rootView and fragContainer refer to one view. inflate creates the layout, and bind wraps its
 * root without looking up any child.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elravia.exampaper.R;

	public final class ExamActivityAddwmDetailBinding implements ViewBinding {
		@NonNull public final FrameLayout rootView;
		@NonNull public final FrameLayout fragContainer;

		public ExamActivityAddwmDetailBinding(@NonNull FrameLayout rootView,
			@NonNull FrameLayout addwmDetailFragContainer // R.ViewIds.addwm_detail_frag_container
		){
			this.rootView = rootView;
			this.fragContainer = addwmDetailFragContainer;
		}

		@NonNull @Override
		public FrameLayout getRoot() {
			return rootView;
		}

		@NonNull
		public static ExamActivityAddwmDetailBinding inflate(@NonNull LayoutInflater inflater) {
			return inflate(inflater, null, false);
		}

		@NonNull
		public static ExamActivityAddwmDetailBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
			View root = inflater.inflate(R.layout.exam_activity_addwm_detail, parent, false);
			if (attachToParent) {
				parent.addView(root);
			}
			return bind(root);
		}

		@NonNull
		public static ExamActivityAddwmDetailBinding bind(@NonNull View rootView) {
			// Casting null succeeds, so a null root would pass both casts unnoticed. This check is
			// the only place where it fails.
			if (rootView == null) {
				throw new NullPointerException("rootView");
			}

			// A root that is not a FrameLayout throws ClassCastException here.
			FrameLayout addwmDetailFragContainer = (FrameLayout) rootView;
			return new ExamActivityAddwmDetailBinding((FrameLayout) rootView, addwmDetailFragContainer);
		}
	}
