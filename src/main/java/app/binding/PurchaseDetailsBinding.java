/*
 * Exposes the purchase_details_row views as typed fields. The private constructor looks up every
 * child from the root with findViewById. inflate is the only way to build one, so each binding
 * owns a freshly inflated row. No check follows the lookups, so a child the row lacks leaves its
 * field null instead of throwing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for purchase_details_row, one purchase in a purchase (JalroBex) account's list: its
 * merchant, the amount, the four-quarter repayment wheel and the divider below it
 * (detailsContainer is its root).
 */
public final class PurchaseDetailsBinding implements ViewBinding {
  @NonNull public final LinearLayout detailsContainer;
  @NonNull public final ImageView merchantLogo;
  @NonNull public final TextView merchantNameAndDescription;
  @NonNull public final TextView amountText;
  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull public final View paymentIcon;
  /**
   * The four wheel quadrants are separate image views, one per corner.
   */
  @NonNull public final ImageView paymentWheelRightTop;
  @NonNull public final ImageView paymentWheelRightBottom;
  @NonNull public final ImageView paymentWheelLeftBottom;
  @NonNull public final ImageView paymentWheelLeftTop;
  @NonNull public final View bottomDivider;

  private PurchaseDetailsBinding(@NonNull LinearLayout rootView) {
    this.detailsContainer = rootView;
    this.merchantLogo = rootView.findViewById(R.id.merchantLogo);
    this.merchantNameAndDescription = rootView.findViewById(R.id.merchantNameAndDescription);
    this.amountText = rootView.findViewById(R.id.amountText);
    this.paymentIcon = rootView.findViewById(R.id.paymentIcon);
    this.paymentWheelRightTop = rootView.findViewById(R.id.paymentWheelRightTop);
    this.paymentWheelRightBottom = rootView.findViewById(R.id.paymentWheelRightBottom);
    this.paymentWheelLeftBottom = rootView.findViewById(R.id.paymentWheelLeftBottom);
    this.paymentWheelLeftTop = rootView.findViewById(R.id.paymentWheelLeftTop);
    this.bottomDivider = rootView.findViewById(R.id.bottomDivider);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return detailsContainer;
  }

  @NonNull
  public static PurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the row root is returned rather than the parent. The row is
    // attached below only if asked.
    View root = inflater.inflate(R.layout.purchase_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A root that is not a LinearLayout throws ClassCastException.
    return new PurchaseDetailsBinding((LinearLayout) root);
  }
}
