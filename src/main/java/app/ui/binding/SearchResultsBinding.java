/*
 * Holds typed references to the search results layout: a search hint, a filter container with its
 * label, a results container, a SearchView and a results RecyclerView, all under a LinearLayout
 * root. Both inflate overloads build the searchResults layout and pass it to bind, which resolves
 * six children in order and throws naming the first id it cannot find.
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

public final class SearchResultsBinding
implements ViewBinding {
    /**
     * Filled with the root view itself rather than a looked-up child, so this field and getRoot()
     * return one LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout filterContainer;
    @NonNull
    public final TextView filterLabel;
    @NonNull
    public final LinearLayout resultsContainer;
    @NonNull
    public final TextView searchHint;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView results;
    @NonNull
    public final SearchView searchView;

    /**
     * Takes the root twice, as rootView and container; three LinearLayout and two TextView
     * parameters follow an order unlike the fields, so keep the call in bind matched.
     */
    private SearchResultsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView searchHint, @NonNull LinearLayout filterContainer, @NonNull TextView filterLabel, @NonNull LinearLayout resultsContainer, @NonNull SearchView searchView, @NonNull RecyclerView results) {
        this.rootView = rootView;
        this.container = container;
        this.searchHint = searchHint;
        this.filterContainer = filterContainer;
        this.filterLabel = filterLabel;
        this.resultsContainer = resultsContainer;
        this.searchView = searchView;
        this.results = results;
    }

    @NonNull
    public static SearchResultsBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before a missing child could be reported.
        LinearLayout linearLayout = (LinearLayout)rootView;
        // id is overwritten before each lookup so the throw at the end names the child that
        // failed.
        int id = ViewIds.searchHint;
        TextView searchHint = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (searchHint != null) {
            id = ViewIds.filterContainer;
            LinearLayout filterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterContainer != null) {
                id = ViewIds.filterLabel;
                TextView filterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (filterLabel != null) {
                    id = ViewIds.resultsContainer;
                    LinearLayout resultsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (resultsContainer != null) {
                        id = ViewIds.searchView;
                        SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
                        if (searchView != null) {
                            id = ViewIds.results;
                            RecyclerView results = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (results != null) {
                                return new SearchResultsBinding(linearLayout, linearLayout, searchHint, filterContainer, filterLabel, resultsContainer, searchView, results);
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup; for example a missing filterLabel skips the
        // resultsContainer, searchView and results lookups and names ViewIds.filterLabel.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SearchResultsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return SearchResultsBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchResultsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, using viewGroup only for
        // layout parameters, which is the view bind then casts.
        View view = layoutInflater.inflate(ResourceIds2.searchResults, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SearchResultsBinding.bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
