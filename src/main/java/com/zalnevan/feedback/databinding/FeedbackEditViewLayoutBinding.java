/*
 * Binds the feedback editing form: a text field, a commit view, a contact row with title, number
 * and copy views, and an images area with four picture slots. Each slot is wrapped in its own
 * FeedbackUploadImageItemBinding. Its only inflate adds the layout's content straight into a
 * caller-supplied container and then binds that container, so rootView is the caller's view, not
 * one this layout creates. bind searches under rootView for every id, and each slot binding
 * searches under its own slot view. Any absent view ends construction with an exception.
 */
package com.zalnevan.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.feedback.R;

public final class FeedbackEditViewLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts whatever container it is given and never casts it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView commitView;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final TextView contactCopy;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout imagesContainer;

  @NonNull
  public final TextView imagesTitle;

  /**
   * Each picture slot is a complete child binding, so its close button, image and progress views
   * are reached as picture1.image and the like.
   */
  @NonNull
  public final FeedbackUploadImageItemBinding picture1;

  @NonNull
  public final FeedbackUploadImageItemBinding picture2;

  @NonNull
  public final FeedbackUploadImageItemBinding picture3;

  @NonNull
  public final FeedbackUploadImageItemBinding picture4;

  public FeedbackEditViewLayoutBinding(@NonNull View rootView, @NonNull TextView commitView,
      @NonNull LinearLayout contactContainer, @NonNull TextView contactCopy,
      @NonNull TextView contactNumber, @NonNull TextView contactTitle, @NonNull EditText editText,
      @NonNull LinearLayout imagesContainer, @NonNull TextView imagesTitle,
      @NonNull FeedbackUploadImageItemBinding picture1,
      @NonNull FeedbackUploadImageItemBinding picture2,
      @NonNull FeedbackUploadImageItemBinding picture3,
      @NonNull FeedbackUploadImageItemBinding picture4) {
    this.rootView = rootView;
    this.commitView = commitView;
    this.contactContainer = contactContainer;
    this.contactCopy = contactCopy;
    this.contactNumber = contactNumber;
    this.contactTitle = contactTitle;
    this.editText = editText;
    this.imagesContainer = imagesContainer;
    this.imagesTitle = imagesTitle;
    this.picture1 = picture1;
    this.picture2 = picture2;
    this.picture3 = picture3;
    this.picture4 = picture4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackEditViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is placed into it and the parent itself is then
    // bound; a null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, which is why the next
    // line binds parent rather than a separate root.
    inflater.inflate(R.layout.feedback_edit_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedbackEditViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and each assigns id first, so the error below reports the first
    // view in this order that is missing.
    missingId: {
      id = R.id.feedback_edit_view_commit_view;
      TextView commitView = ViewBindings.findChildViewById(rootView, id);
      if (commitView == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_contact_copy;
      TextView contactCopy = ViewBindings.findChildViewById(rootView, id);
      if (contactCopy == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_contact_number;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_images_container;
      LinearLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_images_title;
      TextView imagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (imagesTitle == null) {
        break missingId;
      }

      id = R.id.feedback_edit_view_picture_1;
      View picture1 = ViewBindings.findChildViewById(rootView, id);
      if (picture1 == null) {
        break missingId;
      }
      // The slot's own bind runs at once. A slot missing one of its inner views throws from inside
      // that call, naming the inner id. The slot view must also be a FrameLayout, or the cast in
      // that bind fails.
      FeedbackUploadImageItemBinding binding_picture1 = FeedbackUploadImageItemBinding.bind(picture1);

      id = R.id.feedback_edit_view_picture_2;
      View picture2 = ViewBindings.findChildViewById(rootView, id);
      if (picture2 == null) {
        break missingId;
      }
      FeedbackUploadImageItemBinding binding_picture2 = FeedbackUploadImageItemBinding.bind(picture2);

      id = R.id.feedback_edit_view_picture_3;
      View picture3 = ViewBindings.findChildViewById(rootView, id);
      if (picture3 == null) {
        break missingId;
      }
      FeedbackUploadImageItemBinding binding_picture3 = FeedbackUploadImageItemBinding.bind(picture3);

      id = R.id.feedback_edit_view_picture_4;
      View picture4 = ViewBindings.findChildViewById(rootView, id);
      if (picture4 == null) {
        break missingId;
      }
      FeedbackUploadImageItemBinding binding_picture4 = FeedbackUploadImageItemBinding.bind(picture4);

      // Reached only after all eight plain views are found and all four slots are bound, so every
      // field of the result is set.
      return new FeedbackEditViewLayoutBinding(rootView, commitView, contactContainer, contactCopy,
          contactNumber, contactTitle, editText, imagesContainer, imagesTitle, binding_picture1,
          binding_picture2, binding_picture3, binding_picture4);
    }
    // Reached only by a break; getResourceName converts the saved id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
