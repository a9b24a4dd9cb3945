/*
 * Inflates or wraps the app-bar list layout and exposes its views as typed final fields, with the
 * header and footer includes wrapped in their own bindings. Both inflate overloads lead into bind.
 * bind looks up each required child by id in a fixed order and throws on the first one absent.
 * Only then does it cast the root to CoordinatorLayout and build the object. Every field is set
 * once in the private constructor, and the binding keeps no state beyond these view references.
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

import app.binding.shared.FooterBinding;
import app.binding.shared.ImageTilesBinding;

public final class AppBarListBinding implements ViewBinding {
    /**
     * This is the view handed to bind, and getRoot returns it unchanged; its type is checked only
     * by the cast at the end of bind.
     */
    @NonNull private final CoordinatorLayout rootView;

    @NonNull public final ImageView icon;
    /**
     * Filled from the view with id subtitle; likewise icon is filled from the id image.
     */
    @NonNull public final TextView title;
    @NonNull public final ImageView badge;

    // Include sub-bindings
    @NonNull public final ImageTilesBinding headerBinding;
    /**
     * Both sub-bindings are built from the root view of an include found by id in bind, so their
     * own fields reach only into that included subtree.
     */
    @NonNull public final FooterBinding footerBinding;

    @NonNull public final LinearLayout contentRow;

    @NonNull public final AppBarLayout appBar;
    @NonNull public final RecyclerView recycler;

    private AppBarListBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView title,
            @NonNull ImageView badge,
            @NonNull ImageTilesBinding headerBinding,
            @NonNull FooterBinding footerBinding,
            @NonNull LinearLayout contentRow,
            @NonNull AppBarLayout appBar,
            @NonNull RecyclerView recycler
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.badge = badge;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.contentRow = contentRow;
        this.appBar = appBar;
        this.recycler = recycler;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the return value the inflated root rather than parent, which bind
        // needs; the view is attached separately below, and layout params are still generated from
        // a non-null parent.
        final View root = inflater.inflate(res.LayoutIds.appBarList, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarListBinding bind(@NonNull View rootView) {
        // The id variable is reused for each lookup, so the exception message names the resource
        // that was just missing; with two views absent, only the earlier one in this order is
        // reported.
        int id = res.ViewIds.image;
        final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.subtitle;
        final TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.badge;
        final ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
        if (badgeView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.header;
        // The include is fetched as a plain View because only its root is needed;
        // ImageTilesBinding.bind then resolves the children under it.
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
        final FooterBinding footerBinding = FooterBinding.bind(footerView);

        id = res.ViewIds.contentRow;
        final LinearLayout contentRowView = ViewBindings.findChildViewById(rootView, id);
        if (contentRowView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.listAppBar;
        final AppBarLayout appBarView = ViewBindings.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.listRecycler;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast runs only after every lookup has succeeded, so a root of another type surfaces
        // as a ClassCastException rather than a missing-view error.
        return new AppBarListBinding(
            (CoordinatorLayout) rootView,
            iconView,
            titleView,
            badgeView,
            headerBinding,
            footerBinding,
            contentRowView,
            appBarView,
            recyclerView
        );
    }
}
