/*
 * Binds the red-packet item layout, a FrameLayout holding four text views and a Guideline. inflate
 * creates the tree and passes it to bind, which resolves each required child by id in a fixed
 * order. It builds the holder only when all five were found, so every field is non-null
 * afterwards.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elravia.exampaper.R;

public final class ExamItemRedPacketViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView redPacketDescView;

  @NonNull
  public final Guideline redPacketGuideLine;

  @NonNull
  public final TextView redPacketNameView;

  @NonNull
  public final TextView redPacketNumberView;

  @NonNull
  public final TextView redPacketUnitView;

  public ExamItemRedPacketViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView redPacketDescView, @NonNull Guideline redPacketGuideLine,
      @NonNull TextView redPacketNameView, @NonNull TextView redPacketNumberView,
      @NonNull TextView redPacketUnitView) {
    this.rootView = rootView;
    this.redPacketDescView = redPacketDescView;
    this.redPacketGuideLine = redPacketGuideLine;
    this.redPacketNameView = redPacketNameView;
    this.redPacketNumberView = redPacketNumberView;
    this.redPacketUnitView = redPacketUnitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamItemRedPacketViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemRedPacketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below does the attaching and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exam_item_red_packet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemRedPacketViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the throw below, with
    // id still set to the view just searched for. For example, if the desc view is found but the
    // guideline is not, id is red_packet_guide_line when the break runs, the later three views are
    // never searched, and the message names the guideline's resource.
    missingId: {
      id = R.ViewIds.red_packet_desc_view;
      TextView redPacketDescView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketDescView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_guide_line;
      Guideline redPacketGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGuideLine == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_name_view;
      TextView redPacketNameView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNameView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_number_view;
      TextView redPacketNumberView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNumberView == null) {
        break missingId;
      }

      id = R.ViewIds.red_packet_unit_view;
      TextView redPacketUnitView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUnitView == null) {
        break missingId;
      }

      // Each null check above would have broken out, so all five locals are set here; the cast
      // throws ClassCastException if rootView is not a FrameLayout.
      return new ExamItemRedPacketViewBinding((FrameLayout) rootView, redPacketDescView,
          redPacketGuideLine, redPacketNameView, redPacketNumberView, redPacketUnitView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
