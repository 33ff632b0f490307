/*
 * Holds typed references to the views of the exam_fragment_document_detl layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or call bind on a root inflated elsewhere. bind looks up 26 child views by id
 * in a fixed order and hands them to the constructor, which stores each in a public final field,
 * so a binding that bind returns holds no null view. If any id is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;
import com.elravia.exampaper.module.basetool.widget.ExamVipCoverWidget;
import com.elravia.exampaper.module.detail.docdetail.widget.ExamImageShowTabView;
import com.elravia.exampaper.module.imgedit.widget.ImageEditPageIndicator;

/**
 * Implements ViewBinding so that code knowing only that interface can still reach the layout root
 * through getRoot.
 */
public final class ExamFragmentDocumentDetlBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it was given to LinearLayout and stores that same
   * object here.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view found by ddf_detl_add_view; most fields drop the ddf_detl_ prefix of their id,
   * while ddfDetlNormalToolContainer, ddfDetlNormalViewCover, ddfDetlSelectToolContainer and
   * ddfDetlStatusBar keep it.
   */
  @NonNull
  public final JBUIAlphaImageView addView;

  @NonNull
  public final JBUIAlphaImageView moreView;

  @NonNull
  public final LinearLayout normalContainer;

  @NonNull
  public final ImageEditPageIndicator normalIndicator;

  @NonNull
  public final ExamImageShowTabView normalTabView;

  @NonNull
  public final LinearLayout ddfDetlNormalToolContainer;

  @NonNull
  public final ExamVipCoverWidget ddfDetlNormalViewCover;

  @NonNull
  public final ViewPager2 normalViewPager;

  @NonNull
  public final JBUIAlphaTextView selectAll;

  @NonNull
  public final JBUIRoundTextView selectButton;

  @NonNull
  public final LinearLayout selectContainer;

  @NonNull
  public final RecyclerView selectRecyclerView;

  @NonNull
  public final LinearLayout ddfDetlSelectToolContainer;

  @NonNull
  public final View ddfDetlStatusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView toolAddmark;

  @NonNull
  public final TextView toolsCleanPaper;

  @NonNull
  public final JBUIAlphaTextView toolsEdit;

  @NonNull
  public final JBUIAlphaImageView toolsRecotext;

  @NonNull
  public final TextView toolsRemoveMark;

  /**
   * A ConstraintLayout, while toolsSaveToAlbumVip below is an ImageView found through its own id,
   * so both are reachable without searching inside this container.
   */
  @NonNull
  public final ConstraintLayout toolsSaveToAlbum;

  @NonNull
  public final ImageView toolsSaveToAlbumVip;

  @NonNull
  public final ConstraintLayout toolsShare;

  @NonNull
  public final ImageView toolsShareVip;

  @NonNull
  public final JBUIAlphaImageView toolsTranslate;

  /**
   * Stores each argument in its field without checking it. The order must match the call in bind:
   * many parameters share a type (five JBUIAlphaImageView, four LinearLayout, four TextView), so
   * swapping two of them would still compile but would put the wrong view in a field.
   */
  public ExamFragmentDocumentDetlBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaImageView ddfDetlAddView, @NonNull JBUIAlphaImageView ddfDetlMoreView,
      @NonNull LinearLayout ddfDetlNormalContainer,
      @NonNull ImageEditPageIndicator ddfDetlNormalIndicator,
      @NonNull ExamImageShowTabView ddfDetlNormalTabView,
      @NonNull LinearLayout ddfDetlNormalToolContainer,
      @NonNull ExamVipCoverWidget ddfDetlNormalViewCover,
      @NonNull ViewPager2 ddfDetlNormalViewPager, @NonNull JBUIAlphaTextView ddfDetlSelectAll,
      @NonNull JBUIRoundTextView ddfDetlSelectButton,
      @NonNull LinearLayout ddfDetlSelectContainer,
      @NonNull RecyclerView ddfDetlSelectRecyclerView,
      @NonNull LinearLayout ddfDetlSelectToolContainer, @NonNull View ddfDetlStatusBar,
      @NonNull JBUIAlphaImageView ddfDetlTitleBack, @NonNull TextView ddfDetlTitleView,
      @NonNull TextView ddfDetlToolAddmark, @NonNull TextView ddfDetlToolsCleanPaper,
      @NonNull JBUIAlphaTextView ddfDetlToolsEdit,
      @NonNull JBUIAlphaImageView ddfDetlToolsRecotext, @NonNull TextView ddfDetlToolsRemoveMark,
      @NonNull ConstraintLayout ddfDetlToolsSaveToAlbum, @NonNull ImageView ddfDetlToolsSaveToAlbumVip,
      @NonNull ConstraintLayout ddfDetlToolsShare, @NonNull ImageView ddfDetlToolsShareVip,
      @NonNull JBUIAlphaImageView ddfDetlToolsTranslate) {
    this.rootView = rootView;
    this.addView = ddfDetlAddView;
    this.moreView = ddfDetlMoreView;
    this.normalContainer = ddfDetlNormalContainer;
    this.normalIndicator = ddfDetlNormalIndicator;
    this.normalTabView = ddfDetlNormalTabView;
    this.ddfDetlNormalToolContainer = ddfDetlNormalToolContainer;
    this.ddfDetlNormalViewCover = ddfDetlNormalViewCover;
    this.normalViewPager = ddfDetlNormalViewPager;
    this.selectAll = ddfDetlSelectAll;
    this.selectButton = ddfDetlSelectButton;
    this.selectContainer = ddfDetlSelectContainer;
    this.selectRecyclerView = ddfDetlSelectRecyclerView;
    this.ddfDetlSelectToolContainer = ddfDetlSelectToolContainer;
    this.ddfDetlStatusBar = ddfDetlStatusBar;
    this.titleBack = ddfDetlTitleBack;
    this.titleView = ddfDetlTitleView;
    this.toolAddmark = ddfDetlToolAddmark;
    this.toolsCleanPaper = ddfDetlToolsCleanPaper;
    this.toolsEdit = ddfDetlToolsEdit;
    this.toolsRecotext = ddfDetlToolsRecotext;
    this.toolsRemoveMark = ddfDetlToolsRemoveMark;
    this.toolsSaveToAlbum = ddfDetlToolsSaveToAlbum;
    this.toolsSaveToAlbumVip = ddfDetlToolsSaveToAlbumVip;
    this.toolsShare = ddfDetlToolsShare;
    this.toolsShareVip = ddfDetlToolsShareVip;
    this.toolsTranslate = ddfDetlToolsTranslate;
  }

  /**
   * Returns the LinearLayout that bind received, which after an inflate call is the inflated
   * layout root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFragmentDocumentDetlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the inflater has no parent from
    // which to build layout params for it; the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamFragmentDocumentDetlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with attachToRoot true
    // returns the parent instead of the inflated view, and bind needs the layout's own root.
    // Passing the parent still lets the inflater build layout params for the root that suit that
    // parent.
    View root = inflater.inflate(R.layout.exam_fragment_document_detl, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView above, so if bind throws, the inflated root has already been added to
    // the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout with every id below somewhere under it.
   * ViewBindings.findChildViewById searches the views under rootView and returns null when an id
   * is absent. A view that has the id but is of another class fails with ClassCastException at its
   * assignment, because the lookup's generic result is cast to the declared type.
   */
  @NonNull
  public static ExamFragmentDocumentDetlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so after a break out of this block it still names the lookup
    // that failed. The checks run in the order shown: with both the add view and the more view
    // missing, only ddf_detl_add_view is reported.
    missingId: {
      id = R.ViewIds.ddf_detl_add_view;
      JBUIAlphaImageView ddfDetlAddView = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlAddView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_more_view;
      JBUIAlphaImageView ddfDetlMoreView = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlMoreView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_normal_container;
      LinearLayout ddfDetlNormalContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlNormalContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_normal_indicator;
      ImageEditPageIndicator ddfDetlNormalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlNormalIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_normal_tab_view;
      ExamImageShowTabView ddfDetlNormalTabView = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlNormalTabView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_normal_tool_container;
      LinearLayout ddfDetlNormalToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlNormalToolContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_normal_view_cover;
      ExamVipCoverWidget ddfDetlNormalViewCover = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlNormalViewCover == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_normal_view_pager;
      ViewPager2 ddfDetlNormalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlNormalViewPager == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_select_all;
      JBUIAlphaTextView ddfDetlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_select_button;
      JBUIRoundTextView ddfDetlSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlSelectButton == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_select_container;
      LinearLayout ddfDetlSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlSelectContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_select_recycler_view;
      RecyclerView ddfDetlSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlSelectRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_select_tool_container;
      LinearLayout ddfDetlSelectToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlSelectToolContainer == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any class with this id passes the lookup.
      id = R.ViewIds.ddf_detl_status_bar;
      View ddfDetlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_title_back;
      JBUIAlphaImageView ddfDetlTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlTitleBack == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_title_view;
      TextView ddfDetlTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tool_addmark;
      TextView ddfDetlToolAddmark = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolAddmark == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_clean_paper;
      TextView ddfDetlToolsCleanPaper = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsCleanPaper == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_edit;
      JBUIAlphaTextView ddfDetlToolsEdit = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsEdit == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_recotext;
      JBUIAlphaImageView ddfDetlToolsRecotext = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsRecotext == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_remove_mark;
      TextView ddfDetlToolsRemoveMark = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsRemoveMark == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_save_to_album;
      ConstraintLayout ddfDetlToolsSaveToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsSaveToAlbum == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_save_to_album_vip;
      ImageView ddfDetlToolsSaveToAlbumVip = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsSaveToAlbumVip == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_share;
      ConstraintLayout ddfDetlToolsShare = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsShare == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_share_vip;
      ImageView ddfDetlToolsShareVip = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsShareVip == null) {
        break missingId;
      }

      id = R.ViewIds.ddf_detl_tools_translate;
      JBUIAlphaImageView ddfDetlToolsTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ddfDetlToolsTranslate == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ExamFragmentDocumentDetlBinding((LinearLayout) rootView, ddfDetlAddView,
          ddfDetlMoreView, ddfDetlNormalContainer, ddfDetlNormalIndicator, ddfDetlNormalTabView,
          ddfDetlNormalToolContainer, ddfDetlNormalViewCover, ddfDetlNormalViewPager,
          ddfDetlSelectAll, ddfDetlSelectButton, ddfDetlSelectContainer, ddfDetlSelectRecyclerView,
          ddfDetlSelectToolContainer, ddfDetlStatusBar, ddfDetlTitleBack, ddfDetlTitleView,
          ddfDetlToolAddmark, ddfDetlToolsCleanPaper, ddfDetlToolsEdit, ddfDetlToolsRecotext,
          ddfDetlToolsRemoveMark, ddfDetlToolsSaveToAlbum, ddfDetlToolsSaveToAlbumVip,
          ddfDetlToolsShare, ddfDetlToolsShareVip, ddfDetlToolsTranslate);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name
    // (package, type and entry), so the message names the view instead of a number; it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with that resource
    // name; for example, a layout that has every earlier view but lacks ddf_detl_status_bar fails
    // here, naming that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
