/*
 * Binds the novice guide fragment layout to typed fields. Its root is a rounded ConstraintLayout
 * holding a rounded text button, a NoviceGuideIndicator and a ViewPager2. inflate builds the tree
 * and passes its root to bind, which finds the three children in order and only then constructs
 * the binding. The binding only holds references and links none of the views to each other.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.splash.novice.NoviceGuideIndicator;

public final class ExamNoviceGuideFragmentBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView noviceGuideButtonView;

  @NonNull
  public final NoviceGuideIndicator noviceGuidePageIndicator;

  @NonNull
  public final ViewPager2 noviceGuideViewPager;

  public ExamNoviceGuideFragmentBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView noviceGuideButtonView,
      @NonNull NoviceGuideIndicator noviceGuidePageIndicator,
      @NonNull ViewPager2 noviceGuideViewPager) {
    this.rootView = rootView;
    this.noviceGuideButtonView = noviceGuideButtonView;
    this.noviceGuidePageIndicator = noviceGuidePageIndicator;
    this.noviceGuideViewPager = noviceGuideViewPager;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamNoviceGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamNoviceGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params and bind receives the
    // layout root, which it then casts.
    View root = inflater.inflate(R.layout.exam_novice_guide_fragment, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamNoviceGuideFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.novice_guide_button_view;
      JBUIRoundTextView noviceGuideButtonView = ViewBindings.findChildViewById(rootView, id);
      if (noviceGuideButtonView == null) {
        break missingId;
      }

      id = R.ViewIds.novice_guide_page_indicator;
      NoviceGuideIndicator noviceGuidePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (noviceGuidePageIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.novice_guide_view_pager;
      ViewPager2 noviceGuideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (noviceGuideViewPager == null) {
        break missingId;
      }

      // The root must be a JBUIRoundConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ExamNoviceGuideFragmentBinding((JBUIRoundConstraintLayout) rootView,
          noviceGuideButtonView, noviceGuidePageIndicator, noviceGuideViewPager);
    }
    // If, say, only the pager is missing, the button and indicator lookups pass and id holds
    // novice_guide_view_pager at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
