/*
 * Binds one album entry that shows an image, a name and a count, rooted at a ConstraintLayout.
 * Unlike the parent-based bindings, inflate creates a standalone root from
 * exam_view_image_album_entity, attaches it only on request, and binds against that root, so
 * getRoot returns the inflated layout itself. The one-argument inflate forwards a null parent and
 * no attachment.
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

import com.elravia.exampaper.R;

public final class ExamViewImageAlbumEntityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  public ExamViewImageAlbumEntityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageAlbumEntityCountView, @NonNull ImageView imageAlbumEntityImageView,
      @NonNull TextView imageAlbumEntityNameView) {
    this.rootView = rootView;
    this.countView = imageAlbumEntityCountView;
    this.imageView = imageAlbumEntityImageView;
    this.nameView = imageAlbumEntityNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewImageAlbumEntityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamViewImageAlbumEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters. Attaching separately means bind always receives the inflated
    // root rather than the parent. attachToParent set to true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.exam_view_image_album_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamViewImageAlbumEntityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.image_album_entity_count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.ViewIds.image_album_entity_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.image_album_entity_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all three children were found.
      return new ExamViewImageAlbumEntityBinding((ConstraintLayout) rootView, countView, imageView,
          nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
