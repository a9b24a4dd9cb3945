/*
 * Gives typed access to a card layout whose root is a CardView holding a SearchView child. inflate
 * builds the view tree from the layout resource and hands it to bind. bind looks up the child by
 * id and either returns a binding or throws naming the missing id.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class CardSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final SearchView searchView;

  private CardSearchBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.card = card;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a non-null parent still supplies
    // layout params. Attaching is done by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cardSearchLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The card field is the root itself, so no lookup can fail for it; a root that is not a
      // CardView throws ClassCastException.
      CardView card = (CardView) rootView;

      id = MenuItemIds.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new CardSearchBinding((CardView) rootView, card, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
