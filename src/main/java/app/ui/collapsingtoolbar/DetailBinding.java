/*
 * Binds the collapsing_detail screen: a ConstraintLayout root holding two NetworkErrorBinding
 * includes, a CollapsingToolbarBinding include, a RecyclerView and a shared FooterBinding. bind
 * looks each id up in the order summary, paymentInfo, list, repaymentInfo, footer, binds each
 * included layout as soon as it is found, and throws naming the first id not found. The
 * one-argument inflate builds the view with no parent, while the three-argument form inflates
 * against parent and attaches only on request.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to the views of LayoutIds.collapsing_detail, all non-null once bind returns.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final NetworkErrorBinding summary;

  @NonNull
  public final CollapsingToolbarBinding paymentInfo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NetworkErrorBinding repaymentInfo;

  @NonNull
  public final FooterBinding footer;

  private DetailBinding(@NonNull ConstraintLayout root, @NonNull NetworkErrorBinding summary,
      @NonNull CollapsingToolbarBinding paymentInfo, @NonNull RecyclerView list,
      @NonNull NetworkErrorBinding repaymentInfo, @NonNull FooterBinding footer) {
    this.root = root;
    this.summary = summary;
    this.paymentInfo = paymentInfo;
    this.list = list;
    this.repaymentInfo = repaymentInfo;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Each found view opens a deeper if, so any miss falls through every closing brace to the
    // throw below with id still set to the failed lookup. For example, a missing list leaves id at
    // ToolbarIds.detailList.
    missingId: {
      id = ToolbarIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary != null) {
        // The included layout is bound before the next id is looked up, so its own checks run
        // ahead of the later siblings.
        NetworkErrorBinding summaryBinding = NetworkErrorBinding.bind(summary);
        id = ToolbarIds.paymentInfo;
        View paymentInfo = ViewBindings.findChildViewById(rootView, id);
        if (paymentInfo != null) {
          CollapsingToolbarBinding paymentInfoBinding = CollapsingToolbarBinding.bind(paymentInfo);
          id = ToolbarIds.detailList;
          RecyclerView list = ViewBindings.findChildViewById(rootView, id);
          if (list != null) {
            id = ToolbarIds.repaymentInfo;
            View repaymentInfo = ViewBindings.findChildViewById(rootView, id);
            if (repaymentInfo != null) {
              NetworkErrorBinding repaymentInfoBinding = NetworkErrorBinding.bind(repaymentInfo);
              id = ToolbarIds.footer;
              View footer = ViewBindings.findChildViewById(rootView, id);
              if (footer != null) {
                FooterBinding footerBinding = FooterBinding.bind(footer);
                return new DetailBinding((ConstraintLayout) rootView, summaryBinding, paymentInfoBinding, list, repaymentInfoBinding, footerBinding);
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
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.collapsing_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
