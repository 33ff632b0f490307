/*
 * Gives typed access to the sixteen child views of the exam_activity_backdoor_view layout and its
 * LinearLayout root. The inflate overloads build the layout and pass its root to bind. bind finds
 * each child by id in a fixed order and either returns a binding over all of them or throws with
 * the name of the first id it did not find. androidId, deviceId and oaidCode each have a
 * LinearLayout container field of the same name, and both must exist for bind to succeed.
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
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.elravia.exampaper.R;

	public final class ExamActivityBackdoorViewBinding implements ViewBinding {
		/** 默认根控件 */
		@NonNull public final LinearLayout rootView;
		@NonNull public final TextView androidId;
		@NonNull public final LinearLayout androidIdContainer;
		/** 渠道 */
		@NonNull public final TextView channelValue;
		/**
		 * debugSwitch, debugToastSwitch and exportLogger are JBUIRoundLinearLayout containers, not
		 * switch or button widgets. This class only holds them.
		 */
		@NonNull public final JBUIRoundLinearLayout debugSwitch;
		@NonNull public final JBUIRoundLinearLayout debugToastSwitch;
		@NonNull public final TextView deviceId;
		@NonNull public final LinearLayout deviceIdContainer;
		@NonNull public final JBUIRoundLinearLayout exportLogger;
		@NonNull public final TextView loggerDetail;
		@NonNull public final TextView oaidCode;
		@NonNull public final LinearLayout oaidCodeContainer;
		@NonNull public final View statusBar;
		@NonNull public final JBUIAlphaImageView titleBack;
		@NonNull public final TextView titleView;
		@NonNull public final TextView versionCode;
		@NonNull public final TextView versionName;

		/**
		 * Takes eight TextView parameters mixed among other types. The compiler cannot tell
		 * same-typed arguments apart, so any new caller must follow this exact order.
		 */
		public ExamActivityBackdoorViewBinding(@NonNull LinearLayout rootView,
			@NonNull TextView backdoorAndroidId, // R.ViewIds.backdoor_android_id
			@NonNull LinearLayout backdoorAndroidIdContainer, // R.ViewIds.backdoor_android_id_container
			@NonNull TextView backdoorChannelValue, // R.ViewIds.backdoor_channel_value
			@NonNull JBUIRoundLinearLayout backdoorDebugSwitch, // R.ViewIds.backdoor_debug_switch
			@NonNull JBUIRoundLinearLayout backdoorDebugToastSwitch, // R.ViewIds.backdoor_debug_toast_switch
			@NonNull TextView backdoorDeviceId, // R.ViewIds.backdoor_device_id
			@NonNull LinearLayout backdoorDeviceIdContainer, // R.ViewIds.backdoor_device_id_container
			@NonNull JBUIRoundLinearLayout backdoorExportLogger, // R.ViewIds.backdoor_export_logger
			@NonNull TextView backdoorLoggerDetail, // R.ViewIds.backdoor_logger_detail
			@NonNull TextView backdoorOaidCode, // R.ViewIds.backdoor_oaid_code
			@NonNull LinearLayout backdoorOaidCodeContainer, // R.ViewIds.backdoor_oaid_code_container
			@NonNull View backdoorStatusBar, // R.ViewIds.backdoor_status_bar
			@NonNull JBUIAlphaImageView backdoorTitleBack, // R.ViewIds.backdoor_title_back
			@NonNull TextView backdoorTitleView, // R.ViewIds.backdoor_title_view
			@NonNull TextView backdoorVersionCode, // R.ViewIds.backdoor_version_code
			@NonNull TextView backdoorVersionName // R.ViewIds.backdoor_version_name
		){
			this.rootView = rootView;
			this.androidId = backdoorAndroidId;
			this.androidIdContainer = backdoorAndroidIdContainer;
			this.channelValue = backdoorChannelValue;
			this.debugSwitch = backdoorDebugSwitch;
			this.debugToastSwitch = backdoorDebugToastSwitch;
			this.deviceId = backdoorDeviceId;
			this.deviceIdContainer = backdoorDeviceIdContainer;
			this.exportLogger = backdoorExportLogger;
			this.loggerDetail = backdoorLoggerDetail;
			this.oaidCode = backdoorOaidCode;
			this.oaidCodeContainer = backdoorOaidCodeContainer;
			this.statusBar = backdoorStatusBar;
			this.titleBack = backdoorTitleBack;
			this.titleView = backdoorTitleView;
			this.versionCode = backdoorVersionCode;
			this.versionName = backdoorVersionName;
		}

		@NonNull @Override
		public LinearLayout getRoot() {
			// Returns the root that bind cast, not the parent, even when inflate attached it.
			return rootView;
		}

		@NonNull
		public static ExamActivityBackdoorViewBinding inflate(@NonNull LayoutInflater inflater) {
			// Equivalent to inflate(inflater, null, false). The returned root is detached, and its
			// XML layout params stay unresolved until it is added somewhere.
			return inflate(inflater, null, false);
		}

		@NonNull
		public static ExamActivityBackdoorViewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
			// The inflater is told not to attach so that it returns the layout root, which bind
			// needs. With true it would return parent.
			View root = inflater.inflate(R.layout.exam_activity_backdoor_view, parent, false);
			// When attachToParent is true, parent must be non-null, because addView is called on
			// it without a check.
			if (attachToParent) {
				parent.addView(root);
			}
			return bind(root);
		}

		@NonNull
		public static ExamActivityBackdoorViewBinding bind(@NonNull View rootView) {
			// Stops at the first missing child view and reports its id.
			int id;
			missingId:
			{
				// Assigning id first keeps it pointing at the view that failed. Lookups go in
				// alphabetical id order, so a missing backdoor_android_id is reported ahead of a
				// missing backdoor_version_name.
				id = R.ViewIds.backdoor_android_id;
				// The lookup searches rootView's descendants and returns the declared type. A
				// non-TextView under this id throws ClassCastException here instead of reaching
				// the null branch.
				TextView backdoorAndroidId = ViewBindings.findChildViewById(rootView, id);
				if (backdoorAndroidId == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_android_id_container;
				LinearLayout backdoorAndroidIdContainer = ViewBindings.findChildViewById(rootView, id);
				if (backdoorAndroidIdContainer == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_channel_value;
				TextView backdoorChannelValue = ViewBindings.findChildViewById(rootView, id);
				if (backdoorChannelValue == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_debug_switch;
				JBUIRoundLinearLayout backdoorDebugSwitch = ViewBindings.findChildViewById(rootView, id);
				if (backdoorDebugSwitch == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_debug_toast_switch;
				JBUIRoundLinearLayout backdoorDebugToastSwitch = ViewBindings.findChildViewById(rootView, id);
				if (backdoorDebugToastSwitch == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_device_id;
				TextView backdoorDeviceId = ViewBindings.findChildViewById(rootView, id);
				if (backdoorDeviceId == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_device_id_container;
				LinearLayout backdoorDeviceIdContainer = ViewBindings.findChildViewById(rootView, id);
				if (backdoorDeviceIdContainer == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_export_logger;
				JBUIRoundLinearLayout backdoorExportLogger = ViewBindings.findChildViewById(rootView, id);
				if (backdoorExportLogger == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_logger_detail;
				TextView backdoorLoggerDetail = ViewBindings.findChildViewById(rootView, id);
				if (backdoorLoggerDetail == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_oaid_code;
				TextView backdoorOaidCode = ViewBindings.findChildViewById(rootView, id);
				if (backdoorOaidCode == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_oaid_code_container;
				LinearLayout backdoorOaidCodeContainer = ViewBindings.findChildViewById(rootView, id);
				if (backdoorOaidCodeContainer == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_status_bar;
				// Plain View type: whatever class the layout uses for backdoor_status_bar is
				// accepted, and only a missing id fails.
				View backdoorStatusBar = ViewBindings.findChildViewById(rootView, id);
				if (backdoorStatusBar == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_title_back;
				JBUIAlphaImageView backdoorTitleBack = ViewBindings.findChildViewById(rootView, id);
				if (backdoorTitleBack == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_title_view;
				TextView backdoorTitleView = ViewBindings.findChildViewById(rootView, id);
				if (backdoorTitleView == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_version_code;
				TextView backdoorVersionCode = ViewBindings.findChildViewById(rootView, id);
				if (backdoorVersionCode == null) {
					break missingId;
				}

				id = R.ViewIds.backdoor_version_name;
				TextView backdoorVersionName = ViewBindings.findChildViewById(rootView, id);
				if (backdoorVersionName == null) {
					break missingId;
				}

				// Arguments follow the constructor's parameter order, which matches these lookups.
				// The LinearLayout cast on rootView throws ClassCastException if the layout root
				// is some other type.
				return new ExamActivityBackdoorViewBinding((LinearLayout) rootView, backdoorAndroidId,
					backdoorAndroidIdContainer, backdoorChannelValue, backdoorDebugSwitch,
					backdoorDebugToastSwitch, backdoorDeviceId, backdoorDeviceIdContainer,
					backdoorExportLogger, backdoorLoggerDetail, backdoorOaidCode, backdoorOaidCodeContainer,
					backdoorStatusBar, backdoorTitleBack, backdoorTitleView, backdoorVersionCode,
					backdoorVersionName);
			}
			// Only reached via break missingId. The id's resource name goes into the
			// NullPointerException message so the failing view can be found in the layout.
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
	}
