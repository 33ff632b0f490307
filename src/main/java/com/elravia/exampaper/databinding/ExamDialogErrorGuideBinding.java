/*
 * Binds the error guide dialog layout exam_dialog_error_guide: a main button, a
 * LottieAnimationView and a skip button under a LinearLayout root. inflate creates the tree and
 * bind requires all three ids before it builds the holder. Otherwise bind throws, naming the first
 * id it could not find.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamDialogErrorGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView buttonView;

  /**
   * Only located here; loading and playing the animation happen outside this class.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final JBUIRoundTextView skipView;

  /**
   * The error_guide prefix is dropped from the field names: errorGuideButtonView is stored as
   * buttonView, and the same holds for the lottie and skip views.
   */
  public ExamDialogErrorGuideBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView errorGuideButtonView,
      @NonNull LottieAnimationView errorGuideLottieView,
      @NonNull JBUIRoundTextView errorGuideSkipView) {
    this.rootView = rootView;
    this.buttonView = errorGuideButtonView;
    this.lottieView = errorGuideLottieView;
    this.skipView = errorGuideSkipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogErrorGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogErrorGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent supplies layout parameters, and when attachToParent is
    // true, addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_dialog_error_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogErrorGuideBinding bind(@NonNull View rootView) {
    int id;
    // Checks run button, lottie, skip. For example, if the button and animation exist but the skip
    // view does not, id ends as error_guide_skip_view.
    missingId: {
      id = R.ViewIds.error_guide_button_view;
      JBUIRoundTextView errorGuideButtonView = ViewBindings.findChildViewById(rootView, id);
      if (errorGuideButtonView == null) {
        break missingId;
      }

      id = R.ViewIds.error_guide_lottie_view;
      LottieAnimationView errorGuideLottieView = ViewBindings.findChildViewById(rootView, id);
      if (errorGuideLottieView == null) {
        break missingId;
      }

      id = R.ViewIds.error_guide_skip_view;
      JBUIRoundTextView errorGuideSkipView = ViewBindings.findChildViewById(rootView, id);
      if (errorGuideSkipView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ExamDialogErrorGuideBinding((LinearLayout) rootView, errorGuideButtonView,
          errorGuideLottieView, errorGuideSkipView);
    }
    // Only a break reaches this point; id's resource name makes the message name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
