/*
 * Gives typed access to the four text views of one scheduled payment row. inflate creates the row
 * unattached, attaches it only when asked, and passes the root to bind. bind requires every child
 * and fails on the first id it cannot find. Only after all four are found is the root cast and the
 * binding built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binding for the payment_item layout: one scheduled payment row. The root itself is
 * paymentContainer.
 */
public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView scheduleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  private PaymentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView scheduleText, @NonNull TextView subtitleText,
      @NonNull TextView amountText) {
    this.root = rootView;
    // paymentContainer and the private root hold the same ConstraintLayout, so getRoot and
    // paymentContainer return one object.
    this.paymentContainer = rootView;
    this.titleText = titleText;
    this.scheduleText = scheduleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when the block breaks it still names the view that
    // was missing. For example, if titleText and scheduleText exist but subtitleText does not, id
    // ends as R.id.subtitleText.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scheduleText;
      TextView scheduleText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      return new PaymentItemBinding((ConstraintLayout) rootView, titleText, scheduleText,
          subtitleText, amountText);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // something like :id/amountText rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
