/*
 * Wraps an already-inflated card layout so callers get typed access to its root card and two text
 * views. An instance comes only from bind, which looks up both text views by ID and throws if
 * either is absent, so every field is non-null once bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardTextBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView titleText;

  private CardTextBinding2(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull TextView titleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The title is looked up before the detail text. On a miss the labelled block is left with id
   * still holding the ID that failed, and that ID is turned into a resource name for the exception
   * message. There is no inflate method, so the view must already exist.
   */
  @NonNull
  public static CardTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the container itself. It is cast before any lookup, so a non-CardView root fails
      // with ClassCastException rather than the missing-view error.
      CardView container = (CardView) rootView;

      id = ViewIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // rootView and container are the same object, passed twice.
      return new CardTextBinding2(container, container, titleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
