/*
 * Wraps a layout whose root is a CoordinatorLayout and holds typed references to its container
 * frame, floating action button and toolbar. Both inflate overloads end in bind, and callers
 * holding an already inflated view can call bind directly. bind looks up the children by id in the
 * order container, fab, toolbar, and builds the binding only after all three are found. The fields
 * are final, so a binding keeps the views found when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class FabToolbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Kept private and returned by getRoot, which overrides ViewBinding's method with the narrower
     * CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final Toolbar toolbar;

    private FabToolbarBinding(@NonNull final CoordinatorLayout root,
            @NonNull final FrameLayout container,
            @NonNull final FloatingActionButton fab,
            @NonNull final Toolbar toolbar) {
        this.root = root;
        this.container = container;
        this.fab = fab;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FabToolbarBinding bind(@NonNull final View rootView) {
        // id is reassigned before each lookup so that on failure it still holds the id that was
        // not found: with the container and fab present but no toolbar, control falls out of the
        // nested ifs with id equal to ViewIds.toolbar.
        int id = ViewIds.fabContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The root is cast rather than looked up, so a root of any other type throws
                    // ClassCastException here, after all three children were found.
                    return new FabToolbarBinding((CoordinatorLayout) rootView, container, fab,
                        toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name in package:type/entry form for whichever
        // lookup failed last.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FabToolbarBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent the root gets no layout params from a parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FabToolbarBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root, which bind needs, rather
        // than parent; parent is still passed so its layout params apply. Attaching is done by
        // hand, so parent must be non-null whenever attachToParent is true or addView throws
        // NullPointerException.
        View root = inflater.inflate(ResourceIds2.fabToolbarLayout, parent, false);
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
