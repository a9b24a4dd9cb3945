/*
 * Binds a price summary laid out in a ConstraintLayout, with title, subtitle, price, amount and
 * note text views. Only bind exists, so the caller supplies an already inflated root. bind finds
 * each text view under that root, reuses the root as container, and builds one immutable instance,
 * or throws for the first text view it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PriceSummaryBinding implements ViewBinding {

  /**
   * This field shares its name with bind's parameter. bind is static and never touches the field,
   * which is set only through the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the same ConstraintLayout as the root, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  private PriceSummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull ConstraintLayout container,
      @NonNull TextView priceText,
      @NonNull TextView amountText,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.priceText = priceText;
    this.amountText = amountText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID ready for the error
    // message.
    missingId: {
      id = ViewIds.priceSummaryTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.priceSummarySubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast instead of searched, because child lookups never match the root itself. A
      // root that is not a ConstraintLayout throws here, after the title and subtitle are found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.priceSummaryPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // priceText and amountText are both plain TextViews, told apart only by the
      // priceSummaryPrice and priceSummaryAmount IDs.
      id = ViewIds.priceSummaryAmount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.priceSummaryNote;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      return new PriceSummaryBinding((ConstraintLayout) rootView, titleText, subtitleText,
          container, priceText, amountText, noteText);
    }
    // Runs only after a break. It builds the message from the missing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
