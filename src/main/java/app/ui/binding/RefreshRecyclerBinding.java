/*
 * Binds a CoordinatorLayout screen that holds a NestedScrollView, a RecyclerView and a
 * SwipeRefreshLayout. The root is cast once and stored in both the private root and the public
 * coordinator field. bind looks up the scroll view, the recycler and the refresh layout in that
 * order, and throws with the name of the first one absent. Each is accepted wherever it sits under
 * the root, so how the three views nest inside each other is not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RefreshRecyclerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The same object as coordinator; kept private so getRoot can return the CoordinatorLayout
     * type.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * root and coordinator are separate parameters but receive the same object from bind.
     */
    private RefreshRecyclerBinding(@NonNull final CoordinatorLayout root,
            @NonNull final NestedScrollView scrollView,
            @NonNull final CoordinatorLayout coordinator,
            @NonNull final RecyclerView recyclerView,
            @NonNull final SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static RefreshRecyclerBinding bind(@NonNull final View rootView) {
        // id holds the current lookup for the error path: with the scroll view found but no
        // RecyclerView, the message names ViewIds.refreshRecyclerView.
        int id = ViewIds.nestedScrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView != null) {
            // The cast runs only after the scroll view is found. With no scroll view, any root
            // type gives the missing-view exception; with one, a root that is not a
            // CoordinatorLayout throws ClassCastException here, before the recycler lookup.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = ViewIds.refreshRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.swipeRefreshLayout;
                SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    // coordinator fills both the root slot and the coordinator slot.
                    return new RefreshRecyclerBinding(coordinator,
                        scrollView, coordinator, recyclerView, refreshLayout);
                }
            }
        }
        // Reached on the first null lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RefreshRecyclerBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the screen is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshRecyclerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the coordinator root comes back for bind. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(ResourceIds2.refreshRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
