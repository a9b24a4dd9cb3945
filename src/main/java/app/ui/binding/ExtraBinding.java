/*
 * Wraps the extra layout's root and four of its views, each found once in the constructor with
 * findViewById. Both inflate overloads end in bind, which only rejects a null root. No missing
 * child stops the build here; findViewById yields null for an id it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for extra, the section that DetailsBinding includes. It holds the views that the
 * policy details screen reads, each found by its id below the root.
 */
public final class ExtraBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView paymentDayText;

  @NonNull
  public final View premiumRow;

  /**
   * The root itself can match an id, since findViewById checks the view it is called on before its
   * descendants.
   */
  private ExtraBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.titleLabel = rootView.findViewById(R.id.extraTitleLabel);
    this.amountLabel = rootView.findViewById(R.id.extraAmountLabel);
    this.paymentDayText = rootView.findViewById(R.id.extraPaymentDayText);
    this.premiumRow = rootView.findViewById(R.id.extraPremiumRow);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout's root, which bind needs; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraBinding bind(@NonNull View rootView) {
    // Rejects only a null root, with the parameter name as the message; no child view is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ExtraBinding(rootView);
  }
}
