/*
 * Binds layout exam_fragment_home_file: typed references to its root LinearLayout and to 12 child
 * views found by id, among them a RecyclerView, an ExamUsualLoadingView and three title/view
 * pairs. inflate builds the view tree and passes it to bind, which resolves every id and either
 * returns a complete binding or throws, naming the first id it could not find. The binding keeps
 * no state beyond these final references.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.usual.widget.ExamUsualLoadingView;

public final class ExamFragmentHomeFileBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the view it receives to that class.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileEmptyView;

  @NonNull
  public final TextView fileErrorDirTitle;

  @NonNull
  public final LinearLayout fileErrorDirView;

  @NonNull
  public final TextView fileExamDirTitle;

  @NonNull
  public final LinearLayout fileExamDirView;

  @NonNull
  public final ExamUsualLoadingView fileLoadingView;

  @NonNull
  public final TextView fileNoteDirTitle;

  @NonNull
  public final LinearLayout fileNoteDirView;

  @NonNull
  public final RecyclerView fileRecyclerView;

  @NonNull
  public final View fileStatusHolder;

  @NonNull
  public final TextView fileTitleView;

  @NonNull
  public final JBUIAlphaImageView fileVipView;

  /**
   * Stores the 13 views unchecked; bind is the path that ensures none is null. Argument order must
   * match bind's call, since several parameters share LinearLayout or TextView and a swap would
   * still compile.
   */
  public ExamFragmentHomeFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileEmptyView, @NonNull TextView fileErrorDirTitle,
      @NonNull LinearLayout fileErrorDirView, @NonNull TextView fileExamDirTitle,
      @NonNull LinearLayout fileExamDirView, @NonNull ExamUsualLoadingView fileLoadingView,
      @NonNull TextView fileNoteDirTitle, @NonNull LinearLayout fileNoteDirView,
      @NonNull RecyclerView fileRecyclerView, @NonNull View fileStatusHolder,
      @NonNull TextView fileTitleView, @NonNull JBUIAlphaImageView fileVipView) {
    this.rootView = rootView;
    this.fileEmptyView = fileEmptyView;
    this.fileErrorDirTitle = fileErrorDirTitle;
    this.fileErrorDirView = fileErrorDirView;
    this.fileExamDirTitle = fileExamDirTitle;
    this.fileExamDirView = fileExamDirView;
    this.fileLoadingView = fileLoadingView;
    this.fileNoteDirTitle = fileNoteDirTitle;
    this.fileNoteDirView = fileNoteDirView;
    this.fileRecyclerView = fileRecyclerView;
    this.fileStatusHolder = fileStatusHolder;
    this.fileTitleView = fileTitleView;
    this.fileVipView = fileVipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes are dropped and the caller must set
   * layout params when it adds the root.
   */
  @NonNull
  public static ExamFragmentHomeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentHomeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated root rather than parent;
    // parent, if non-null, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.exam_fragment_home_file, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order inside the labelled block, and id is set before each one. The first
   * null breaks out with id still holding that value, so if file_loading_view and file_vip_view
   * were both missing, only file_loading_view would be reported.
   */
  @NonNull
  public static ExamFragmentHomeFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.file_empty_view;
      LinearLayout fileEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fileEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.file_error_dir_title;
      TextView fileErrorDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileErrorDirTitle == null) {
        break missingId;
      }

      id = R.ViewIds.file_error_dir_view;
      LinearLayout fileErrorDirView = ViewBindings.findChildViewById(rootView, id);
      if (fileErrorDirView == null) {
        break missingId;
      }

      id = R.ViewIds.file_exam_dir_title;
      TextView fileExamDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileExamDirTitle == null) {
        break missingId;
      }

      id = R.ViewIds.file_exam_dir_view;
      LinearLayout fileExamDirView = ViewBindings.findChildViewById(rootView, id);
      if (fileExamDirView == null) {
        break missingId;
      }

      id = R.ViewIds.file_loading_view;
      ExamUsualLoadingView fileLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fileLoadingView == null) {
        break missingId;
      }

      id = R.ViewIds.file_note_dir_title;
      TextView fileNoteDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileNoteDirTitle == null) {
        break missingId;
      }

      id = R.ViewIds.file_note_dir_view;
      LinearLayout fileNoteDirView = ViewBindings.findChildViewById(rootView, id);
      if (fileNoteDirView == null) {
        break missingId;
      }

      id = R.ViewIds.file_recycler_view;
      RecyclerView fileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.file_status_holder;
      View fileStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (fileStatusHolder == null) {
        break missingId;
      }

      id = R.ViewIds.file_title_view;
      TextView fileTitleView = ViewBindings.findChildViewById(rootView, id);
      if (fileTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.file_vip_view;
      JBUIAlphaImageView fileVipView = ViewBindings.findChildViewById(rootView, id);
      if (fileVipView == null) {
        break missingId;
      }

      // Only reached after all 12 lookups succeed; the cast then requires the passed view to be a
      // LinearLayout, or it throws ClassCastException.
      return new ExamFragmentHomeFileBinding((LinearLayout) rootView, fileEmptyView,
          fileErrorDirTitle, fileErrorDirView, fileExamDirTitle, fileExamDirView, fileLoadingView,
          fileNoteDirTitle, fileNoteDirView, fileRecyclerView, fileStatusHolder, fileTitleView,
          fileVipView);
    }
    // Converts the failing numeric id to its resource name, so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
