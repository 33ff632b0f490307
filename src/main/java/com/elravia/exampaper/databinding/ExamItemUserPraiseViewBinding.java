/*
 * Binds the user praise item layout, whose ConstraintLayout root holds an avatar image, name and
 * content text views and a rounded tag view, to typed fields. Both inflate overloads end in bind,
 * which can also take a root that is already inflated. bind looks up every child before the
 * constructor runs, so it either returns an instance with all four fields set or throws.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemUserPraiseViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView userPraiseAvatarView;

  @NonNull
  public final TextView userPraiseContentView;

  @NonNull
  public final TextView userPraiseNameView;

  @NonNull
  public final JBUIRoundTextView userPraiseTagView;

  public ExamItemUserPraiseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userPraiseAvatarView, @NonNull TextView userPraiseContentView,
      @NonNull TextView userPraiseNameView, @NonNull JBUIRoundTextView userPraiseTagView) {
    this.rootView = rootView;
    this.userPraiseAvatarView = userPraiseAvatarView;
    this.userPraiseContentView = userPraiseContentView;
    this.userPraiseNameView = userPraiseNameView;
    this.userPraiseTagView = userPraiseTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemUserPraiseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemUserPraiseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view. Attaching is done below, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.exam_item_user_praise_view, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemUserPraiseViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.user_praise_avatar_view;
      ImageView userPraiseAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseAvatarView == null) {
        break missingId;
      }

      id = R.ViewIds.user_praise_content_view;
      TextView userPraiseContentView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseContentView == null) {
        break missingId;
      }

      id = R.ViewIds.user_praise_name_view;
      TextView userPraiseNameView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseNameView == null) {
        break missingId;
      }

      id = R.ViewIds.user_praise_tag_view;
      JBUIRoundTextView userPraiseTagView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseTagView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ExamItemUserPraiseViewBinding((ConstraintLayout) rootView, userPraiseAvatarView,
          userPraiseContentView, userPraiseNameView, userPraiseTagView);
    }
    // Lookups run in a fixed order, so when several children are missing only the first is named.
    // For example, with both the content and tag views absent, id still holds
    // user_praise_content_view when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
