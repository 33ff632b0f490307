/*
 * Binds the exam_item_my_order layout so that code filling in an order row can reach its twelve
 * child views through final fields. inflate creates the layout under an optional parent and passes
 * its root to bind. bind looks up the views by id in this order: copy, make invoice, method title
 * and value, order number and title, paytime title and value, price unit, price, state and vip
 * title. The first null lookup ends the search with a NullPointerException naming that id.
 * Otherwise the views and the root, cast to JBUIRoundLinearLayout, go to the constructor.
 */
package com.elravia.exampaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.elravia.exampaper.R;

public final class ExamItemMyOrderBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final TextView copyView;

  /**
   * Unlike the other eleven children, this one is typed as JBUIRoundTextView. bind assigns the
   * found view to that type, so the layout element must be that class or a subclass.
   */
  @NonNull
  public final JBUIRoundTextView makeInvoiceView;

  @NonNull
  public final TextView methodTitleView;

  @NonNull
  public final TextView methodValueView;

  @NonNull
  public final TextView orderNumberView;

  @NonNull
  public final TextView orderTitleView;

  @NonNull
  public final TextView paytimeTitleView;

  @NonNull
  public final TextView paytimeValueView;

  @NonNull
  public final TextView priceUnitView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final TextView vipTitleView;

  /**
   * Assigns each argument to the field of the same name, with no checks. Callers other than bind
   * must supply non-null views themselves, because the annotations are not enforced at runtime.
   */
  public ExamItemMyOrderBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView copyView, @NonNull JBUIRoundTextView makeInvoiceView,
      @NonNull TextView methodTitleView, @NonNull TextView methodValueView,
      @NonNull TextView orderNumberView, @NonNull TextView orderTitleView,
      @NonNull TextView paytimeTitleView, @NonNull TextView paytimeValueView,
      @NonNull TextView priceUnitView, @NonNull TextView priceView, @NonNull TextView stateView,
      @NonNull TextView vipTitleView) {
    this.rootView = rootView;
    this.copyView = copyView;
    this.makeInvoiceView = makeInvoiceView;
    this.methodTitleView = methodTitleView;
    this.methodValueView = methodValueView;
    this.orderNumberView = orderNumberView;
    this.orderTitleView = orderTitleView;
    this.paytimeTitleView = paytimeTitleView;
    this.paytimeValueView = paytimeValueView;
    this.priceUnitView = priceUnitView;
    this.priceView = priceView;
    this.stateView = stateView;
    this.vipTitleView = vipTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    // Returns the same root instance that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ExamItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; attaching is done by addView below when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.exam_item_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamItemMyOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Example: if copy and make invoice are found but method title is missing, id holds
    // my_order_item_method_title when break runs. The two found views are dropped, and the
    // exception names that id. Later views are never looked up.
    missingId: {
      id = R.ViewIds.my_order_item_copy;
      TextView copyView = ViewBindings.findChildViewById(rootView, id);
      if (copyView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_make_invoice;
      JBUIRoundTextView makeInvoiceView = ViewBindings.findChildViewById(rootView, id);
      if (makeInvoiceView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_method_title;
      TextView methodTitleView = ViewBindings.findChildViewById(rootView, id);
      if (methodTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_method_value;
      TextView methodValueView = ViewBindings.findChildViewById(rootView, id);
      if (methodValueView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_order_number;
      TextView orderNumberView = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_order_title;
      TextView orderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_paytime_title;
      TextView paytimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (paytimeTitleView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_paytime_value;
      TextView paytimeValueView = ViewBindings.findChildViewById(rootView, id);
      if (paytimeValueView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_price_unit;
      TextView priceUnitView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_state;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.ViewIds.my_order_item_vip_title;
      TextView vipTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups are non-null. The cast requires the root given to
      // bind to be a JBUIRoundLinearLayout.
      return new ExamItemMyOrderBinding((JBUIRoundLinearLayout) rootView, copyView, makeInvoiceView,
          methodTitleView, methodValueView, orderNumberView, orderTitleView, paytimeTitleView,
          paytimeValueView, priceUnitView, priceView, stateView, vipTitleView);
    }
    // getResourceName maps the failed id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
