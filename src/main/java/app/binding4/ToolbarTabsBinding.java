/*
 * Binds the toolbar-with-tabs layout. Its LinearLayout root holds an app bar with a collapsing
 * toolbar, two coordinator layouts, a title, an image, tabs, a recycler, and header and footer
 * includes wrapped in their own bindings. inflate creates the tree detached, optionally attaches
 * it, and delegates to bind; the one-argument overload passes no parent. bind resolves each
 * required id in a fixed order and stops with a NullPointerException at the first absent one. It
 * then binds the two includes from their root views, casts the root and constructs the object.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.binding.shared.FooterBinding;
import app.binding.shared.ImageTilesBinding;

public final class ToolbarTabsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * coordinator and bottomCoordinator are distinct views found by separate ids, and both are
     * required.
     */
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final TextView title;
    @NonNull public final ImageView image;
    @NonNull public final TabLayout tabs;
    @NonNull public final CoordinatorLayout bottomCoordinator;
    @NonNull public final RecyclerView recycler;
    /**
     * Built by ImageTilesBinding.bind from the header include's root, so its fields reach only
     * into that subtree.
     */
    @NonNull public final ImageTilesBinding headerBinding;
    @NonNull public final FooterBinding footerBinding;

    private ToolbarTabsBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CoordinatorLayout coordinator,
            @NonNull TextView title,
            @NonNull ImageView image,
            @NonNull TabLayout tabs,
            @NonNull CoordinatorLayout bottomCoordinator,
            @NonNull RecyclerView recycler,
            @NonNull ImageTilesBinding headerBinding,
            @NonNull FooterBinding footerBinding
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.title = title;
        this.image = image;
        this.tabs = tabs;
        this.bottomCoordinator = bottomCoordinator;
        this.recycler = recycler;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTabsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the inflater's return value this layout's root for bind; the attach step
        // follows.
        final View root = inflater.inflate(res.LayoutIds.toolbarTabs, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTabsBinding bind(@NonNull View rootView) {
        // The shared id variable lets each failure message name the id just searched; views are
        // looked up strictly in this order, so a layout missing several reports only the first.
        int id = res.ViewIds.appBar;
        final AppBarLayout appBarView = ViewBindings.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.collapsingToolbar;
        final CollapsingToolbarLayout collapsingToolbarView = ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbarView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.coordinator;
        final CoordinatorLayout coordinatorView = ViewBindings.findChildViewById(rootView, id);
        if (coordinatorView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.title;
        final TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.image;
        final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.tabs;
        // Assignment to a typed local checks the class, so a view with the tabs id that is not a
        // TabLayout fails with a ClassCastException.
        final TabLayout tabsView = ViewBindings.findChildViewById(rootView, id);
        if (tabsView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.bottomCoordinator;
        final CoordinatorLayout bottomCoordinatorView = ViewBindings.findChildViewById(rootView, id);
        if (bottomCoordinatorView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.recycler;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.header;
        // Includes are fetched as plain View, since only their root is needed to hand to the
        // nested bind.
        final View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        final ImageTilesBinding headerBinding = ImageTilesBinding.bind(headerView);

        id = res.ViewIds.footer;
        final View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // An exception thrown inside FooterBinding.bind propagates from here, after all earlier
        // lookups have passed.
        final FooterBinding footerBinding = FooterBinding.bind(footerView);

        // The root cast is the last check, so a root that is not a LinearLayout fails only after
        // every child and include has resolved.
        return new ToolbarTabsBinding(
            (LinearLayout) rootView,
            appBarView,
            collapsingToolbarView,
            coordinatorView,
            titleView,
            imageView,
            tabsView,
            bottomCoordinatorView,
            recyclerView,
            headerBinding,
            footerBinding
        );
    }
}
