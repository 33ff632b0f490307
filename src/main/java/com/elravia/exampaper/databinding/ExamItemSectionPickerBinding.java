/*
 * Binds the section-picker layout by inflating its content straight into a parent that the caller
 * supplies; that parent then serves as the binding's root. inflate adds the content to parent and
 * calls bind on parent itself. bind finds the single required text view below that root.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemSectionPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView sectionPickerInput;

  public ExamItemSectionPickerBinding(@NonNull View rootView,
      @NonNull TextView sectionPickerInput) {
    this.rootView = rootView;
    this.sectionPickerInput = sectionPickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemSectionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check rejects null.
    // There is no attach-or-not choice here: the content always goes into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so parent, not the inflated layout's
    // top view, is what gets passed to bind.
    inflater.inflate(R.layout.exam_item_section_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ExamItemSectionPickerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.ViewIds.kii_section_picker_input;
      TextView sectionPickerInput = ViewBindings.findChildViewById(rootView, id);
      if (sectionPickerInput == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any parent type is accepted.
      return new ExamItemSectionPickerBinding(rootView, sectionPickerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
