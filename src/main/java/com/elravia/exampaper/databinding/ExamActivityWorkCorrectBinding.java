/*
 * Gives typed access to the views of the exam_activity_work_correct layout. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up eleven required children in a fixed
 * order, including two parallel groups that each have a container, description, image and title.
 * bind builds the object only when all eleven children exist, and otherwise throws with the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.elravia.exampaper.R;

/**
 * All fields are final and set once, so the binding refers to exactly one view tree for its whole
 * life.
 */
public final class ExamActivityWorkCorrectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The Cw and Pc groups mirror each other: a JBUIRoundConstraintLayout container, a TextView
   * description, an ImageView and a TextView title. The view types in the layout must match these
   * field types.
   */
  @NonNull
  public final JBUIRoundConstraintLayout workCorrectCwContainer;

  @NonNull
  public final TextView workCorrectCwDescView;

  @NonNull
  public final ImageView workCorrectCwImageView;

  @NonNull
  public final TextView workCorrectCwTitleView;

  @NonNull
  public final JBUIRoundConstraintLayout workCorrectPcContainer;

  @NonNull
  public final TextView workCorrectPcDescView;

  @NonNull
  public final ImageView workCorrectPcImageView;

  @NonNull
  public final TextView workCorrectPcTitleView;

  /**
   * A plain View type, so only the presence of this id is checked, not its class.
   */
  @NonNull
  public final View workCorrectStatusBar;

  @NonNull
  public final JBUIAlphaImageView workCorrectTitleBack;

  @NonNull
  public final TextView workCorrectTitleView;

  /**
   * Assigns each argument unchanged and checks nothing. Non-null views are ensured only when the
   * object comes from bind.
   */
  public ExamActivityWorkCorrectBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundConstraintLayout workCorrectCwContainer,
      @NonNull TextView workCorrectCwDescView, @NonNull ImageView workCorrectCwImageView,
      @NonNull TextView workCorrectCwTitleView,
      @NonNull JBUIRoundConstraintLayout workCorrectPcContainer,
      @NonNull TextView workCorrectPcDescView, @NonNull ImageView workCorrectPcImageView,
      @NonNull TextView workCorrectPcTitleView, @NonNull View workCorrectStatusBar,
      @NonNull JBUIAlphaImageView workCorrectTitleBack, @NonNull TextView workCorrectTitleView) {
    this.rootView = rootView;
    this.workCorrectCwContainer = workCorrectCwContainer;
    this.workCorrectCwDescView = workCorrectCwDescView;
    this.workCorrectCwImageView = workCorrectCwImageView;
    this.workCorrectCwTitleView = workCorrectCwTitleView;
    this.workCorrectPcContainer = workCorrectPcContainer;
    this.workCorrectPcDescView = workCorrectPcDescView;
    this.workCorrectPcImageView = workCorrectPcImageView;
    this.workCorrectPcTitleView = workCorrectPcTitleView;
    this.workCorrectStatusBar = workCorrectStatusBar;
    this.workCorrectTitleBack = workCorrectTitleBack;
    this.workCorrectTitleView = workCorrectTitleView;
  }

  /**
   * Returns the bound root as a LinearLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivityWorkCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivityWorkCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true. parent only supplies layout
    // parameters for the root here.
    View root = inflater.inflate(R.layout.exam_activity_work_correct, parent, false);
    // Attaching needs a non-null parent; passing null with true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child is reported while root already sits in
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree that is already inflated, as long as rootView is its top element, since
   * children are searched beneath it.
   */
  @NonNull
  public static ExamActivityWorkCorrectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is updated before every lookup, so after a break it holds the id that failed. The order
    // matters for the message: if work_correct_cw_container and work_correct_title_view are both
    // missing, only the container is named.
    missingId: {
      id = R.ViewIds.work_correct_cw_container;
      // findChildViewById does not check the class. A view of another type under this id throws a
      // ClassCastException here instead of the missing-view error.
      JBUIRoundConstraintLayout workCorrectCwContainer = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectCwContainer == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_cw_desc_view;
      TextView workCorrectCwDescView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectCwDescView == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_cw_image_view;
      ImageView workCorrectCwImageView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectCwImageView == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_cw_title_view;
      TextView workCorrectCwTitleView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectCwTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_pc_container;
      JBUIRoundConstraintLayout workCorrectPcContainer = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectPcContainer == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_pc_desc_view;
      TextView workCorrectPcDescView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectPcDescView == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_pc_image_view;
      ImageView workCorrectPcImageView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectPcImageView == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_pc_title_view;
      TextView workCorrectPcTitleView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectPcTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_status_bar;
      View workCorrectStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_title_back;
      JBUIAlphaImageView workCorrectTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.work_correct_title_view;
      TextView workCorrectTitleView = ViewBindings.findChildViewById(rootView, id);
      if (workCorrectTitleView == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeeded; a top element that is not a LinearLayout
      // makes this cast throw a ClassCastException.
      return new ExamActivityWorkCorrectBinding((LinearLayout) rootView, workCorrectCwContainer,
          workCorrectCwDescView, workCorrectCwImageView, workCorrectCwTitleView,
          workCorrectPcContainer, workCorrectPcDescView, workCorrectPcImageView,
          workCorrectPcTitleView, workCorrectStatusBar, workCorrectTitleBack,
          workCorrectTitleView);
    }
    // getResourceName gives the package:type/entry form, e.g. a name ending in
    // id/work_correct_pc_image_view. It throws Resources.NotFoundException for an id these
    // resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
