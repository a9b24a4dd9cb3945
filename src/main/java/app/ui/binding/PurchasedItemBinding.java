/*
 * Binds one purchased e-wallet item row: the card background, logo, product and retailer names,
 * expiry, and a status view with its text. inflate builds the row unattached, attaches it to
 * parent only when attachToParent is true, and then calls bind, which also serves a view inflated
 * some other way. bind requires all seven children and throws on the first one it cannot find, so
 * any binding it returns has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for one purchased e-wallet item row (purchased_item.xml). The root is the row's
 * clickable container.
 */
public final class PurchasedItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView, exposed publicly as the row's container while rootView stays
   * private behind getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout cardBackground;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView retailerNameText;

  @NonNull
  public final TextView expiryText;

  /**
   * statusView and statusText are looked up separately, and both must exist for bind to succeed.
   */
  @NonNull
  public final FrameLayout statusView;

  @NonNull
  public final TextView statusText;

  private PurchasedItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardBackground,
      @NonNull ImageView logoImage, @NonNull TextView productNameText,
      @NonNull TextView retailerNameText, @NonNull TextView expiryText,
      @NonNull FrameLayout statusView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.container = rootView;
    this.cardBackground = cardBackground;
    this.logoImage = logoImage;
    this.productNameText = productNameText;
    this.retailerNameText = retailerNameText;
    this.expiryText = expiryText;
    this.statusView = statusView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.purchasedItem, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedItemBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order and id is set before each one, so a break leaves id on
    // the first missing view. For example, a layout with card background, logo and product name
    // but no retailer name is reported under purchasedItemRetailerName's resource name.
    missingId: {
      id = ViewIds.purchasedItemCardBackground;
      LinearLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = ViewIds.purchasedItemLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.purchasedItemProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = ViewIds.purchasedItemRetailerName;
      TextView retailerNameText = ViewBindings.findChildViewById(rootView, id);
      if (retailerNameText == null) {
        break missingId;
      }

      id = ViewIds.purchasedItemExpiry;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = ViewIds.purchasedItemStatus;
      FrameLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewIds.purchasedItemStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, once all seven children have been found. That
      // single cast object fills both rootView and container.
      return new PurchasedItemBinding((FrameLayout) rootView, cardBackground, logoImage,
          productNameText, retailerNameText, expiryText, statusView, statusText);
    }
    // The message uses the id's resource name, in package:type/entry form, rather than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
