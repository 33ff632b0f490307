/*
 * Binds the dislike dialog layout exam_dialog_dislike_custom. inflate creates the tree and bind
 * collects its TTDislikeListView and prompt text view under a LinearLayout root. The binding
 * exists only if both are found; otherwise bind throws, naming the first absent id.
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

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.elravia.exampaper.R;

public final class ExamDialogDislikeCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TTDislikeListView dislikeListView;

  @NonNull
  public final TextView personalizePromptView;

  /**
   * Field names differ from the layout ids: lv_dislike_custom fills dislikeListView and
   * tv_personalize_prompt fills personalizePromptView.
   */
  public ExamDialogDislikeCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TTDislikeListView lvDislikeCustom, @NonNull TextView tvPersonalizePrompt) {
    this.rootView = rootView;
    this.dislikeListView = lvDislikeCustom;
    this.personalizePromptView = tvPersonalizePrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDialogDislikeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDialogDislikeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater does not attach; parent only shapes layout parameters until addView
    // runs, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.exam_dialog_dislike_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDialogDislikeCustomBinding bind(@NonNull View rootView) {
    int id;
    // The list lookup runs before the prompt lookup, so when both are absent the message names
    // lv_dislike_custom.
    missingId: {
      id = R.ViewIds.lv_dislike_custom;
      TTDislikeListView lvDislikeCustom = ViewBindings.findChildViewById(rootView, id);
      if (lvDislikeCustom == null) {
        break missingId;
      }

      id = R.ViewIds.tv_personalize_prompt;
      TextView tvPersonalizePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalizePrompt == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ExamDialogDislikeCustomBinding((LinearLayout) rootView, lvDislikeCustom,
          tvPersonalizePrompt);
    }
    // Reached only through a break, with id holding the failed lookup; its resource name becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
