/*
 * Binds an inflated view tree rooted at an AppBarLayout. There is no inflate method here, only
 * bind. bind looks up a Toolbar and a CollapsingToolbarLayout by ToolbarIds and throws with the
 * resource name of the first one not found. Otherwise the root is cast and all three views are
 * held as final fields.
 */
package app.ui.collapsingtoolbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import appbar.ToolbarIds;

public final class CollapsingToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    private CollapsingToolbarBinding(@NonNull AppBarLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull CollapsingToolbarLayout collapsingToolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingToolbarBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id holds whichever ID is being looked up, so on a break it identifies the missing view
        // for the message below.
        missingId: {
            id = ToolbarIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ToolbarIds.collapsingToolbar;
            // If a view with this ID exists but is not a CollapsingToolbarLayout, the assignment
            // throws ClassCastException instead of reaching the missing-view error.
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root that is not an AppBarLayout
            // throws ClassCastException here.
            return new CollapsingToolbarBinding((AppBarLayout) rootView, toolbar, collapsingToolbar);
        }
        // For example, if toolbar is found but collapsingToolbar is not, id still holds
        // ToolbarIds.collapsingToolbar, and its name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
