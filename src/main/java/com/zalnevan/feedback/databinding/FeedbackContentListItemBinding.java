/*
 * Gives typed access to the views of one feedback list item: a comment's text and time, a
 * container holding four image views, and a reply block with its own content, name and time.
 * Either inflate method builds the layout and hands its root to bind. bind looks up every child by
 * id and throws if any one is absent, so a returned instance has every field set. Callers fill the
 * views through the fields and use getRoot to place the item.
 */
package com.zalnevan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.feedback.R;

public final class FeedbackContentListItemBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts whatever root it receives to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout replyContainer;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView replyName;

  @NonNull
  public final TextView replyTime;

  /**
   * Stores the views as given with no checks; bind only calls this after it has found every one of
   * them.
   */
  public FeedbackContentListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentContent, @NonNull TextView commentTime,
      @NonNull LinearLayout imageContainer, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout replyContainer, @NonNull TextView replyContent,
      @NonNull TextView replyName, @NonNull TextView replyTime) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentTime = commentTime;
    this.imageContainer = imageContainer;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.replyContainer = replyContainer;
    this.replyContent = replyContent;
    this.replyName = replyName;
    this.replyTime = replyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackContentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params and root stays this
    // layout's own view; attaching with true would return the parent instead, and bind would then
    // search the wrong root.
    View root = inflater.inflate(R.layout.feedback_content_list_item, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackContentListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each step sets id before searching, so a break leaves id on the first view in this order
    // that was not found, even if later ones are missing too.
    missingId: {
      id = R.id.feedback_list_item_comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_container;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_container;
      ConstraintLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_content;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_name;
      TextView replyName = ViewBindings.findChildViewById(rootView, id);
      if (replyName == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_time;
      TextView replyTime = ViewBindings.findChildViewById(rootView, id);
      if (replyTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FeedbackContentListItemBinding((LinearLayout) rootView, commentContent,
          commentTime, imageContainer, imageView1, imageView2, imageView3, imageView4,
          replyContainer, replyContent, replyName, replyTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
