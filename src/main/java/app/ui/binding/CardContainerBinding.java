/*
 * Binds a LinearLayout-rooted layout to its single required CardView child and also exposes the
 * root as container. bind resolves the card by id and, if it is absent, throws
 * NullPointerException carrying the card's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  private CardContainerBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cardContainerCard;
      // Returns null when no view under rootView carries this id, which sends control to the
      // exception below.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The cast comes after the card check, so a missing card reports NullPointerException even
      // when the root also has the wrong type.
      LinearLayout container = (LinearLayout) rootView;

      return new CardContainerBinding((LinearLayout) rootView, card, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
