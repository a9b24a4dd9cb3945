/*
 * Holds typed references to the views of a card layout whose root is a CardView, and is built only
 * through bind. bind looks up four child views by id in a fixed order. It stops at the first one
 * that is absent and throws with that id's resource name. Otherwise it returns a binding whose
 * getRoot and card both refer to the root view passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class CardSummaryBinding implements ViewBinding {
  /**
   * The view given to bind, cast to CardView; the public card field refers to the same object.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tertiaryText;

  private CardSummaryBinding(@NonNull CardView rootView, @NonNull TextView primaryText,
      @NonNull CardView card, @NonNull TextView secondaryText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView tertiaryText) {
    this.root = rootView;
    this.primaryText = primaryText;
    this.card = card;
    this.secondaryText = secondaryText;
    this.contentLayout = contentLayout;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_summary_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A root that is not a CardView therefore throws
      // ClassCastException only when the primary text is present; a missing primary text is
      // reported first.
      CardView card = (CardView) rootView;

      id = R.id.card_summary_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.card_summary_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_summary_tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      return new CardSummaryBinding((CardView) rootView, primaryText, card, secondaryText,
          contentLayout, tertiaryText);
    }
    // Reached only through a break, when id holds the first missing id, so getResourceName yields
    // its full name (package, type and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
