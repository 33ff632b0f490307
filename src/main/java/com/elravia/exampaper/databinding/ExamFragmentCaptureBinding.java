/*
 * Binds the capture-screen layout to typed view references so callers avoid repeated lookups.
 * Callers either inflate the layout with one of the two inflate methods, which both go through
 * bind, or call bind directly on a root view that is already inflated. bind looks up every
 * required child by id and stops at the first one that is missing, throwing with that id's
 * resource name. On success the references are handed to the constructor and kept as final public
 * fields for the life of the binding.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.capture.widget.CaptureEdgeDetectView;
import com.elravia.exampaper.module.capture.widget.CaptureFuncSelectView;
import com.elravia.exampaper.module.capture.widget.CaptureTabSelectView;

/**
 * Holds one final reference per required view in the layout. The binding only reads the views it
 * is given and never rebuilds or refreshes them, so a new inflate or bind call yields a separate
 * binding over a separate or shared view tree.
 */
public final class ExamFragmentCaptureBinding implements ViewBinding {
  /**
   * When built through bind, this is the same instance as previewStatusHolder, because bind passes
   * the root layout into both constructor slots.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout capprevContainer;

  @NonNull
  public final JBUIRoundTextView capprevCounter;

  @NonNull
  public final JBUIRoundTextView capprevNext;

  @NonNull
  public final ImageView capprevPrevImage;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View previewAdapterView;

  @NonNull
  public final TextView previewAlbum;

  @NonNull
  public final TextView previewBack;

  @NonNull
  public final ImageView previewCapture;

  @NonNull
  public final ImageView previewClose;

  @NonNull
  public final CaptureEdgeDetectView previewEdgeDetectView;

  @NonNull
  public final JBUIRoundTextView previewExampleImage;

  @NonNull
  public final ImageView previewFlashImage;

  @NonNull
  public final TextView previewFlashText;

  @NonNull
  public final FrameLayout previewFuncSelectContainer;

  @NonNull
  public final FrameLayout previewGuideContainer;

  @NonNull
  public final ImageView previewIndicatorView;

  @NonNull
  public final TextView previewMore;

  @NonNull
  public final CaptureTabSelectView previewMultiTabView;

  @NonNull
  public final TextView previewPaste;

  @NonNull
  public final ConstraintLayout previewPreviewArea;

  /**
   * CameraX preview surface, so callers can hand it to a camera preview use case.
   */
  @NonNull
  public final PreviewView previewPreviewView;

  @NonNull
  public final CaptureFuncSelectView previewSelectView;

  /**
   * Not looked up by id: bind casts the root itself into this slot, so it equals rootView whenever
   * bind built the binding.
   */
  @NonNull
  public final ConstraintLayout previewStatusHolder;

  @NonNull
  public final TextView previewTabShowView;

  @NonNull
  public final ConstraintLayout previewTopBar;

  /**
   * Stores each argument as given, with no lookups or null checks, so a direct caller must supply
   * views that really belong to one tree; bind is the path that guarantees this.
   */
  public ExamFragmentCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout capprevContainer, @NonNull JBUIRoundTextView capprevCounter,
      @NonNull JBUIRoundTextView capprevNext, @NonNull ImageView capprevPrevImage,
      @NonNull View previewAdapterView, @NonNull TextView previewAlbum,
      @NonNull TextView previewBack, @NonNull ImageView previewCapture,
      @NonNull ImageView previewClose, @NonNull CaptureEdgeDetectView previewEdgeDetectView,
      @NonNull JBUIRoundTextView previewExampleImage, @NonNull ImageView previewFlashImage,
      @NonNull TextView previewFlashText, @NonNull FrameLayout previewFuncSelectContainer,
      @NonNull FrameLayout previewGuideContainer, @NonNull ImageView previewIndicatorView,
      @NonNull TextView previewMore, @NonNull CaptureTabSelectView previewMultiTabView,
      @NonNull TextView previewPaste, @NonNull ConstraintLayout previewPreviewArea,
      @NonNull PreviewView previewPreviewView, @NonNull CaptureFuncSelectView previewSelectView,
      @NonNull ConstraintLayout previewStatusHolder, @NonNull TextView previewTabShowView,
      @NonNull ConstraintLayout previewTopBar) {
    this.rootView = rootView;
    this.capprevContainer = capprevContainer;
    this.capprevCounter = capprevCounter;
    this.capprevNext = capprevNext;
    this.capprevPrevImage = capprevPrevImage;
    this.previewAdapterView = previewAdapterView;
    this.previewAlbum = previewAlbum;
    this.previewBack = previewBack;
    this.previewCapture = previewCapture;
    this.previewClose = previewClose;
    this.previewEdgeDetectView = previewEdgeDetectView;
    this.previewExampleImage = previewExampleImage;
    this.previewFlashImage = previewFlashImage;
    this.previewFlashText = previewFlashText;
    this.previewFuncSelectContainer = previewFuncSelectContainer;
    this.previewGuideContainer = previewGuideContainer;
    this.previewIndicatorView = previewIndicatorView;
    this.previewMore = previewMore;
    this.previewMultiTabView = previewMultiTabView;
    this.previewPaste = previewPaste;
    this.previewPreviewArea = previewPreviewArea;
    this.previewPreviewView = previewPreviewView;
    this.previewSelectView = previewSelectView;
    this.previewStatusHolder = previewStatusHolder;
    this.previewTabShowView = previewTabShowView;
    this.previewTopBar = previewTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top-level layout, which callers use as the fragment's content view.
    return rootView;
  }

  @NonNull
  public static ExamFragmentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container against which to resolve the root's layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, so bind runs on
    // the layout's own root rather than on the parent returned by an attaching inflate; the parent
    // is still passed so the root's layout parameters are generated for it.
    View root = inflater.inflate(R.layout.exam_fragment_capture, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout, since the root is cast to one; any other root fails
   * with a ClassCastException, not the missing-id exception. Lookups run in a fixed order and the
   * first missing id wins.
   */
  @NonNull
  public static ExamFragmentCaptureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last id tried when a break exits
    // the block and the error message is built.
    int id;
    // Each break jumps past the return to the throw below. Only a run in which every lookup
    // succeeds reaches the return.
    missingId: {
      id = R.ViewIds.camera_capprev_container;
      // findChildViewById searches the root's descendants, and assigning its generic result to a
      // typed local throws ClassCastException if the view found has another class. For example, if
      // this lookup succeeds but the camera_capprev_counter lookup below returns null, id still
      // holds camera_capprev_counter when the break runs, so the message names that id.
      ConstraintLayout capprevContainer = ViewBindings.findChildViewById(rootView, id);
      if (capprevContainer == null) {
        break missingId;
      }

      id = R.ViewIds.camera_capprev_counter;
      JBUIRoundTextView capprevCounter = ViewBindings.findChildViewById(rootView, id);
      if (capprevCounter == null) {
        break missingId;
      }

      id = R.ViewIds.camera_capprev_next;
      JBUIRoundTextView capprevNext = ViewBindings.findChildViewById(rootView, id);
      if (capprevNext == null) {
        break missingId;
      }

      id = R.ViewIds.camera_capprev_previmage;
      ImageView capprevPrevImage = ViewBindings.findChildViewById(rootView, id);
      if (capprevPrevImage == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_adapter_view;
      View previewAdapterView = ViewBindings.findChildViewById(rootView, id);
      if (previewAdapterView == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_album;
      TextView previewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (previewAlbum == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_back;
      TextView previewBack = ViewBindings.findChildViewById(rootView, id);
      if (previewBack == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_capture;
      ImageView previewCapture = ViewBindings.findChildViewById(rootView, id);
      if (previewCapture == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_close;
      ImageView previewClose = ViewBindings.findChildViewById(rootView, id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_edge_detect_view;
      CaptureEdgeDetectView previewEdgeDetectView = ViewBindings.findChildViewById(rootView, id);
      if (previewEdgeDetectView == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_example_image;
      JBUIRoundTextView previewExampleImage = ViewBindings.findChildViewById(rootView, id);
      if (previewExampleImage == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_flash_image;
      ImageView previewFlashImage = ViewBindings.findChildViewById(rootView, id);
      if (previewFlashImage == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_flash_text;
      TextView previewFlashText = ViewBindings.findChildViewById(rootView, id);
      if (previewFlashText == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_func_select_container;
      FrameLayout previewFuncSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewFuncSelectContainer == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_guide_container;
      FrameLayout previewGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewGuideContainer == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_indicator_view;
      ImageView previewIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (previewIndicatorView == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_more;
      TextView previewMore = ViewBindings.findChildViewById(rootView, id);
      if (previewMore == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_multi_tab_view;
      CaptureTabSelectView previewMultiTabView = ViewBindings.findChildViewById(rootView, id);
      if (previewMultiTabView == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_paste;
      TextView previewPaste = ViewBindings.findChildViewById(rootView, id);
      if (previewPaste == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_preview_area;
      ConstraintLayout previewPreviewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewPreviewArea == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_preview_view;
      PreviewView previewPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (previewPreviewView == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_select_view;
      CaptureFuncSelectView previewSelectView = ViewBindings.findChildViewById(rootView, id);
      if (previewSelectView == null) {
        break missingId;
      }

      // The status holder is the root layout itself.
      ConstraintLayout previewStatusHolder = (ConstraintLayout) rootView;

      // The lookups resume here after the root cast above, which cannot return null and so needs
      // no break.
      id = R.ViewIds.camera_preview_tab_show_view;
      TextView previewTabShowView = ViewBindings.findChildViewById(rootView, id);
      if (previewTabShowView == null) {
        break missingId;
      }

      id = R.ViewIds.camera_preview_top_bar;
      ConstraintLayout previewTopBar = ViewBindings.findChildViewById(rootView, id);
      if (previewTopBar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as previewStatusHolder, so getRoot and that
      // field return the same object.
      return new ExamFragmentCaptureBinding(previewStatusHolder, capprevContainer,
          capprevCounter, capprevNext, capprevPrevImage, previewAdapterView, previewAlbum,
          previewBack, previewCapture, previewClose, previewEdgeDetectView, previewExampleImage,
          previewFlashImage, previewFlashText, previewFuncSelectContainer, previewGuideContainer,
          previewIndicatorView, previewMore, previewMultiTabView, previewPaste, previewPreviewArea,
          previewPreviewView, previewSelectView, previewStatusHolder, previewTabShowView,
          previewTopBar);
    }
    // Converts the numeric id left over from the failed lookup into its full resource name for the
    // message; an id that has no name would make this call itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the missing view's name, so the caller sees which
    // required view is absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
