/*
 * Binds a load-more view made of one text view. inflate adds the layout into a required parent
 * container, and bind then searches that parent for the text view, so getRoot returns the parent
 * itself.
 */
package com.zalnevan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.feedback.R;

public final class FeedbackLoadMoreViewLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textView;

  public FeedbackLoadMoreViewLayoutBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLoadMoreViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.feedback_load_more_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedbackLoadMoreViewLayoutBinding bind(@NonNull View rootView) {
    // Set just before the only lookup so the error path below can name the id that was not found.
    int id;
    missingId: {
      id = R.id.feedback_load_more_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FeedbackLoadMoreViewLayoutBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
