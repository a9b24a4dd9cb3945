/*
 * Wraps an inflated card layout so callers reach its title, divider, content container and a
 * nested banner binding through typed fields instead of repeated view lookups. Callers either
 * inflate the card layout through inflate, which hands the new root to bind, or pass an existing
 * root straight to bind. bind checks the required children one at a time and constructs the
 * binding only after every lookup succeeds, so a returned instance never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.CircleBannerBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardContentBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContentRoot;

  @NonNull
  public final View cardDivider;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CircleBannerBinding poweredBy;

  private CardContentBinding2(@NonNull CardView rootView, @NonNull CardView cardContentRoot,
      @NonNull View cardDivider, @NonNull TextView cardTitle,
      @NonNull LinearLayout contentContainer, @NonNull CircleBannerBinding poweredBy) {
    this.rootView = rootView;
    this.cardContentRoot = cardContentRoot;
    this.cardDivider = cardDivider;
    this.cardTitle = cardTitle;
    this.contentContainer = contentContainer;
    this.poweredBy = poweredBy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout parameters from
    // the parent; attaching is left to the check below, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(ResourceIds2.card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardContentBinding2 bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than a missing-id error; this local and rootView end up as the
      // same object.
      CardView cardContentRoot = (CardView) rootView;

      id = ViewIds.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = ViewIds.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      View poweredBy;
      id = ViewIds.powered_by;
      poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }
      // The raw view is kept only long enough to build the nested banner binding, which is what
      // the poweredBy field stores.
      CircleBannerBinding binding_poweredBy = CircleBannerBinding.bind(poweredBy);

      return new CardContentBinding2((CardView) rootView, cardContentRoot, cardDivider, cardTitle,
          contentContainer, binding_poweredBy);
    }
    // For example, if card_title is absent, id still holds ViewIds.card_title, so the message ends
    // with that id's resource name, and the container and banner lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
