/*
 * Connects the pay_now_bottom_sheet views to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds the repayment text and both buttons by id. If one is absent, bind
 * throws and names the first one missing. The root LinearLayout is reachable both through getRoot
 * and as payNowBottomSheetRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for pay_now_bottom_sheet: the sheet that offers to pay one repayment of a pay-later
 * purchase now.
 */
public final class PayNowBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout payNowBottomSheetRoot;

  @NonNull
  public final TextView repaymentText;

  @NonNull
  public final Button payNowButton;

  @NonNull
  public final Button cancelButton;

  private PayNowBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView repaymentText,
      @NonNull Button payNowButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    // Same object as rootView, exposed publicly under the layout's root name.
    this.payNowBottomSheetRoot = rootView;
    this.repaymentText = repaymentText;
    this.payNowButton = payNowButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayNowBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the new view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayNowBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent.
    // Attaching happens below, at most once.
    View root = inflater.inflate(R.layout.pay_now_bottom_sheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayNowBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first missing view.
    missingId: {
      id = R.id.payNowRepaymentText;
      TextView repaymentText = ViewBindings.findChildViewById(rootView, id);
      if (repaymentText == null) {
        break missingId;
      }
      id = R.id.payNowButton;
      Button payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }
      id = R.id.payNowCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      return new PayNowBottomSheetBinding((LinearLayout) rootView, repaymentText, payNowButton, cancelButton);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
