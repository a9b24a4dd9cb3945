/*
 * Binds a cover_details view for one cover card: the LinearLayout root, a card container, the card
 * itself, and its title, description and indicator texts. Inflation passes the new root to bind.
 * bind looks up the five children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException whose message names that id. The root is cast to LinearLayout only after
 * all five are found, so a built binding holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for cover_details: the card of one cover of a home risk, with its type, description and
 * indicator.
 */
public final class CoverDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView coverIndicator;

  private CoverDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardContainer,
      @NonNull LinearLayout card, @NonNull TextView title, @NonNull TextView description,
      @NonNull TextView coverIndicator) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.card = card;
    this.title = title;
    this.description = description;
    this.coverIndicator = coverIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and applied by hand below, so the returned view is the new root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cover_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds every lookup. A break jumps to the throw after it with id still set
    // to the view that was not found, and the return inside is the only way out on success.
    missingId: {
      id = R.id.coverDetailsCardContainer;
      // findChildViewById looks only below the root, so cardContainer cannot be the root itself,
      // even if the root carries this id.
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      id = R.id.coverDetailsCard;
      // card is a separate LinearLayout from cardContainer, and each is resolved by its own id.
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.coverDetailsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.coverDetailsDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.coverDetailsIndicator;
      // The last lookup: if only the indicator is missing, the four earlier views are found and
      // then dropped, and the message names coverDetailsIndicator.
      TextView coverIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coverIndicator == null) {
        break missingId;
      }
      // A root that is not a LinearLayout passes all five lookups and then throws
      // ClassCastException at this cast.
      return new CoverDetailsBinding((LinearLayout) rootView, cardContainer, card, title, description,
          coverIndicator);
    }
    // getResourceName maps the int id to its full resource name, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
