/*
 * Binds the exam_activity_splash layout: a ConstraintLayout root holding one FrameLayout used as
 * the fragment container. bind looks up that single child below the root and throws with its
 * resource name if it is absent. So the layout must contain splash_fragment_container and be
 * rooted in a ConstraintLayout.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by ID below the root. In the puzzle detail layout, by contrast, the root itself is the
   * container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  public ExamActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout splashFragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = splashFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is done by the explicit
    // addView.
    View root = inflater.inflate(R.layout.exam_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; id then holds that view's ID.
    int id;
    missingId: {
      id = R.ViewIds.splash_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException after the lookup
      // succeeds.
      return new ExamActivitySplashBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    // getResourceName yields the full resource name for the saved ID, which becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
