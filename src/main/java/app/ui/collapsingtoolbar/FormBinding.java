/*
 * Binds the collapsing_form screen: a ConstraintLayout root with a child container, two
 * NetworkErrorBinding includes, a submit Button, a CollapsingToolbarBinding include, a
 * RecyclerView and a shared FooterBinding. bind checks ids in the order container, summary,
 * repaymentInfo, formSubmitButton, formPaymentInfo, formList, footer, binds each include as it is
 * reached, and throws with the resource name of the first id it cannot find. The inflate overloads
 * create the view, attach it only on request and always finish in bind.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import res.LayoutIds;
import res.ToolbarIds;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * container is a separate child found by ToolbarIds.container, not the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NetworkErrorBinding summary;

  @NonNull
  public final NetworkErrorBinding repaymentInfo;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CollapsingToolbarBinding paymentInfo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FooterBinding footer;

  private FormBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull NetworkErrorBinding summary, @NonNull NetworkErrorBinding repaymentInfo,
      @NonNull Button submitButton, @NonNull CollapsingToolbarBinding paymentInfo,
      @NonNull RecyclerView list, @NonNull FooterBinding footer) {
    this.root = root;
    this.container = container;
    this.summary = summary;
    this.repaymentInfo = repaymentInfo;
    this.submitButton = submitButton;
    this.paymentInfo = paymentInfo;
    this.list = list;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // container uses an early break while later views use nested ifs. Both routes end at the throw
    // below with id left at the failed lookup, for instance ToolbarIds.formList when every earlier
    // view is present but the list is not.
    missingId: {
      id = ToolbarIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ToolbarIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary != null) {
        NetworkErrorBinding summaryBinding = NetworkErrorBinding.bind(summary);
        id = ToolbarIds.repaymentInfo;
        View repaymentInfo = ViewBindings.findChildViewById(rootView, id);
        if (repaymentInfo != null) {
          NetworkErrorBinding repaymentInfoBinding = NetworkErrorBinding.bind(repaymentInfo);
          id = ToolbarIds.formSubmitButton;
          Button submitButton = ViewBindings.findChildViewById(rootView, id);
          if (submitButton != null) {
            // The toolbar include and the list use form-specific ids, while summary, repaymentInfo
            // and footer share their ids with DetailBinding.
            id = ToolbarIds.formPaymentInfo;
            View paymentInfo = ViewBindings.findChildViewById(rootView, id);
            if (paymentInfo != null) {
              CollapsingToolbarBinding paymentInfoBinding = CollapsingToolbarBinding.bind(paymentInfo);
              id = ToolbarIds.formList;
              RecyclerView list = ViewBindings.findChildViewById(rootView, id);
              if (list != null) {
                id = ToolbarIds.footer;
                View footer = ViewBindings.findChildViewById(rootView, id);
                if (footer != null) {
                  FooterBinding footerBinding = FooterBinding.bind(footer);
                  return new FormBinding((ConstraintLayout) rootView, container, summaryBinding,
                      repaymentInfoBinding, submitButton, paymentInfoBinding, list, footerBinding);
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the view is created detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.collapsing_form, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
