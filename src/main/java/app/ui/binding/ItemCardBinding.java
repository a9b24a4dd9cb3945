/*
 * Holds typed references to the item_card layout: a CardView root with an icon, a LinearLayout
 * container and three TextViews. inflate builds the hierarchy without letting the inflater attach
 * it. bind then looks up each child in order, casting the root midway, and throws naming the first
 * required ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Aliases rootView; bind passes the same cast CardView for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView amount;

  /**
   * Arguments arrive in lookup order rather than field order, with the card in fifth place, so
   * bind's call must keep this order.
   */
  private ItemCardBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView title, @NonNull CardView cardView,
      @NonNull TextView subtitle, @NonNull TextView amount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.amount = amount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. A non-null parent only supplies layout params
    // until addView attaches the root below.
    View root = inflater.inflate(ResourceIds2.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast sits between the title and subtitle lookups. A missing icon, container or title
      // is reported before a wrong root type, while a missing subtitle or amount is reported only
      // after the cast succeeds.
      CardView cardView = (CardView) rootView;

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      return new ItemCardBinding(cardView, icon, container, title, cardView, subtitle, amount);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
