/*
 * Binds the Layouts.pay_to_details layout, a FrameLayout that holds three included sub-layouts and
 * a RecyclerView. bind finds the root of each include by ID and passes it to that include's own
 * binding class, ImageTilesBinding, FooterBinding or FrameLayoutBinding. As a result, the header,
 * footer and toolbar fields expose nested bindings rather than raw views. A missing view makes
 * bind throw NullPointerException naming the missing resource.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.ImageTilesBinding;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;

import res.Ids;
import res.Layouts;

public final class ListScreenBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final FooterBinding footerLayout;
    @NonNull public final ImageTilesBinding headerLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final FrameLayoutBinding toolbarLayout;

    private ListScreenBinding(FrameLayout rootView, ImageTilesBinding headerLayout, FooterBinding footerLayout, FrameLayoutBinding toolbarLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull 
    public static ListScreenBinding bind(@NonNull View view) {
        int id;
        id = Ids.headerLayout;
        // The include root is looked up as a plain View because its own children are bound by
        // ImageTilesBinding.bind, not here.
        View headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            // The header's binding is created as soon as its root is found, before the footer is
            // looked up.
            ImageTilesBinding binding1 = ImageTilesBinding.bind(headerLayout);
            id = Ids.footerLayout;
            View footerLayout = ViewBindings.findChildViewById(view, id);
            if (footerLayout != null) {
                FooterBinding binding2 = FooterBinding.bind(footerLayout);
                id = Ids.toolbarLayout;
                View toolbarLayout = ViewBindings.findChildViewById(view, id);
                if (toolbarLayout != null) {
                    FrameLayoutBinding binding3 = FrameLayoutBinding.bind(toolbarLayout);
                    // The list uses Ids.listRecyclerView, a different ID from the one
                    // RecyclerBinding looks up, though the field is still named recyclerView.
                    id = Ids.listRecyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        // The cast throws ClassCastException if the root is not a FrameLayout.
                        return new ListScreenBinding((FrameLayout) view, binding1, binding2, binding3, recyclerView);
                    }
                }
            }
        }
        // id holds the ID of whichever lookup returned null, since each lookup overwrites it
        // before running.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull 
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull 
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attachToParent only decides whether the view is added to
        // parent afterwards.
        View view = inflater.inflate(Layouts.pay_to_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override 
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
