/*
 * Binds an image picker cell holding an image and a rounded selection marker. inflate puts
 * exam_view_image_picker_entity into the supplied parent and then binds the parent itself, so the
 * parent is the root and must not be null. bind searches for the image first and the select view
 * second, and throws with the first ID it cannot find.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamViewImagePickerEntityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imagePickerEntityImageView;

  @NonNull
  public final JBUIRoundTextView selectView;

  public ExamViewImagePickerEntityBinding(@NonNull View rootView,
      @NonNull ImageView imagePickerEntityImageView,
      @NonNull JBUIRoundTextView imagePickerEntitySelectView) {
    this.rootView = rootView;
    this.imagePickerEntityImageView = imagePickerEntityImageView;
    this.selectView = imagePickerEntitySelectView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamViewImagePickerEntityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exam_view_image_picker_entity, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamViewImagePickerEntityBinding bind(@NonNull View rootView) {
    int id;
    // When both children are missing, the message names only image_picker_entity_image_view,
    // because the break happens before id moves on to the select view.
    missingId: {
      id = R.ViewIds.image_picker_entity_image_view;
      ImageView imagePickerEntityImageView = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerEntityImageView == null) {
        break missingId;
      }

      id = R.ViewIds.image_picker_entity_select_view;
      JBUIRoundTextView imagePickerEntitySelectView = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerEntitySelectView == null) {
        break missingId;
      }

      return new ExamViewImagePickerEntityBinding(rootView, imagePickerEntityImageView,
          imagePickerEntitySelectView);
    }
    // Reached only by a break out of the block above; the successful path returns from inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
