/*
 * Gives typed access to the views of the exam_activity_about_us layout, so an activity can reach
 * them without calling findViewById itself. Both inflate overloads build the layout and pass its
 * root to bind, which finds eight child views by id and hands them, with the root, to the
 * constructor. Other code can also call bind on a root it inflated. Every field is final and set
 * once, so the binding keeps the views that existed when bind ran.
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
import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;
import com.elravia.exampaper.R;

	public final class ExamActivityAboutUsBinding implements ViewBinding {
		/** 默认根控件 */
		@NonNull public final LinearLayout rootView;
		/** 备案信息 */
		@NonNull public final TextView icpRecord;
		@NonNull public final JBUIAlphaLinearLayout permissionContainer;
		@NonNull public final JBUIAlphaLinearLayout protocolContainer;
		@NonNull public final JBUIAlphaLinearLayout secChildrenContainer;
		@NonNull public final JBUIAlphaLinearLayout secretContainer;
		@NonNull public final View statusBar;
		@NonNull public final JBUIAlphaImageView titleBack;
		@NonNull public final TextView titleView;

		/**
		 * Stores each reference as passed and checks nothing itself. In this class only bind calls
		 * it, and only after every lookup has returned a non-null view.
		 */
		public ExamActivityAboutUsBinding(@NonNull LinearLayout rootView,
			@NonNull TextView aboutusIcpRecord, // R.ViewIds.aboutus_icp_record
			@NonNull JBUIAlphaLinearLayout aboutusPermissionContainer, // R.ViewIds.aboutus_permission_container
			@NonNull JBUIAlphaLinearLayout aboutusProtocolContainer, // R.ViewIds.aboutus_protocol_container
			@NonNull JBUIAlphaLinearLayout aboutusSecChildrenContainer, // R.ViewIds.aboutus_sec_children_container
			@NonNull JBUIAlphaLinearLayout aboutusSecretContainer, // R.ViewIds.aboutus_secret_container
			@NonNull View aboutusStatusBar, // R.ViewIds.aboutus_status_bar
			@NonNull JBUIAlphaImageView aboutusTitleBack, // R.ViewIds.aboutus_title_back
			@NonNull TextView aboutusTitleView // R.ViewIds.aboutus_title_view
		){
			this.rootView = rootView;
			this.icpRecord = aboutusIcpRecord;
			this.permissionContainer = aboutusPermissionContainer;
			this.protocolContainer = aboutusProtocolContainer;
			this.secChildrenContainer = aboutusSecChildrenContainer;
			this.secretContainer = aboutusSecretContainer;
			this.statusBar = aboutusStatusBar;
			this.titleBack = aboutusTitleBack;
			this.titleView = aboutusTitleView;
		}

		@NonNull @Override
		public LinearLayout getRoot() {
			return rootView;
		}

		@NonNull
		public static ExamActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
			// With no parent, the root's XML layout params are not resolved against a container.
			// The view stays detached until the caller adds it, for example by passing getRoot()
			// to setContentView.
			return inflate(inflater, null, false);
		}

		@NonNull
		public static ExamActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
			// Passes false even when attaching, because with true the inflater would return parent
			// instead of the layout root, and bind would then search and cast the wrong view. The
			// parent still supplies the root's layout params.
			View root = inflater.inflate(R.layout.exam_activity_about_us, parent, false);
			// When attachToParent is true, parent must be non-null, because addView is called on
			// it directly.
			if (attachToParent) {
				parent.addView(root);
			}
			return bind(root);
		}

		@NonNull
		public static ExamActivityAboutUsBinding bind(@NonNull View rootView) {
			// Stops at the first missing child view and reports its id.
			int id;
			missingId:
			{
				// id is set before each lookup, so after a break it still holds the id that
				// failed. Checks run in field order: if both aboutus_icp_record and
				// aboutus_title_view are absent, only aboutus_icp_record is reported.
				id = R.ViewIds.aboutus_icp_record;
				TextView aboutusIcpRecord = ViewBindings.findChildViewById(rootView, id);
				if (aboutusIcpRecord == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_permission_container;
				JBUIAlphaLinearLayout aboutusPermissionContainer = ViewBindings.findChildViewById(rootView, id);
				if (aboutusPermissionContainer == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_protocol_container;
				JBUIAlphaLinearLayout aboutusProtocolContainer = ViewBindings.findChildViewById(rootView, id);
				if (aboutusProtocolContainer == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_sec_children_container;
				JBUIAlphaLinearLayout aboutusSecChildrenContainer = ViewBindings.findChildViewById(rootView, id);
				if (aboutusSecChildrenContainer == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_secret_container;
				JBUIAlphaLinearLayout aboutusSecretContainer = ViewBindings.findChildViewById(rootView, id);
				if (aboutusSecretContainer == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_status_bar;
				View aboutusStatusBar = ViewBindings.findChildViewById(rootView, id);
				if (aboutusStatusBar == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_title_back;
				JBUIAlphaImageView aboutusTitleBack = ViewBindings.findChildViewById(rootView, id);
				if (aboutusTitleBack == null) {
					break missingId;
				}

				id = R.ViewIds.aboutus_title_view;
				TextView aboutusTitleView = ViewBindings.findChildViewById(rootView, id);
				if (aboutusTitleView == null) {
					break missingId;
				}

				// Reached only when all eight lookups succeeded. The cast needs the layout root to
				// be a LinearLayout and throws ClassCastException otherwise.
				return new ExamActivityAboutUsBinding((LinearLayout) rootView, aboutusIcpRecord,
					aboutusPermissionContainer, aboutusProtocolContainer, aboutusSecChildrenContainer,
					aboutusSecretContainer, aboutusStatusBar, aboutusTitleBack, aboutusTitleView);
			}
			// Runs only after a break. getResourceName turns the numeric id into its resource
			// name, so the message names the view rather than a number.
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
	}
