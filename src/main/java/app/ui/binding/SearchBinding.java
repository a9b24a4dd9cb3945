/*
 * Gives typed access to a search screen: a LinearLayout root holding an appcompat SearchView, a
 * results RecyclerView, title and count text, and filter and results containers. It has no
 * included sections, so every field is a view found directly by id. Both inflate overloads build
 * the tree and call bind, which checks the six views in a fixed order. bind either returns the
 * binding or throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  /**
   * Only bind calls this, after all six lookups have succeeded, so every argument is non-null.
   */
  private SearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterContainer,
      @NonNull LinearLayout resultsContainer, @NonNull SearchView searchView,
      @NonNull RecyclerView resultsList, @NonNull TextView titleText, @NonNull TextView countText) {
    this.root = rootView;
    this.filterContainer = filterContainer;
    this.resultsContainer = resultsContainer;
    this.searchView = searchView;
    this.resultsList = resultsList;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps inflate returning the new root while a non-null parent still provides layout
    // params; addView is then called by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(  ResourceIds2.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The check order, starting with titleText and countText, differs from the field order. It
      // decides which id is reported: if countText and searchView are both absent, the message
      // names countText.
      id = ViewIds.searchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.searchFilterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = ViewIds.searchCountText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.searchResultsContainer;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // The expected type is androidx.appcompat.widget.SearchView, not the platform SearchView.
      id = ViewIds.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ViewIds.searchResultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it runs
      // only after all six lookups have succeeded.
      return new SearchBinding((LinearLayout) rootView, filterContainer, resultsContainer,
          searchView, resultsList, titleText, countText);
    }
    // getResourceName gives the package:type/entry name of the missing view, and throws if the id
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
