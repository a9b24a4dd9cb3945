/*
 * Binds the Layouts.screenWithIncludes layout, a LinearLayout holding four included sub-layouts
 * and a RecyclerView. bind finds each include root by ID and delegates it to that include's
 * binding class. SectionHeaderBinding needs no import because it sits in this same package. The
 * nested bindings and the list are stored in public final fields. The first missing view stops the
 * lookups and makes bind throw with that view's resource name.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class ScreenWithIncludesBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final FooterBinding footerLayout;
    @NonNull public final ImageTilesBinding headerLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SectionHeaderBinding sectionLayout;
    @NonNull public final FrameLayoutBinding toolbarLayout;

    private ScreenWithIncludesBinding(LinearLayout rootView, SectionHeaderBinding sectionLayout, ImageTilesBinding headerLayout, FooterBinding footerLayout, RecyclerView recyclerView, FrameLayoutBinding toolbarLayout) {
        this.rootView = rootView;
        this.sectionLayout = sectionLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull 
    public static ScreenWithIncludesBinding bind(@NonNull View view) {
        View sectionLayout;
        int id;
        // Lookups run in a fixed order: section, header, footer, list, then toolbar. The first one
        // that returns null ends the chain, and id then names it.
        id = Ids.sectionLayout;
        sectionLayout = ViewBindings.findChildViewById(view, id);
        if (sectionLayout != null) {
            // The section's binding is built as soon as its root is found, before any later view
            // is looked up.
            SectionHeaderBinding binding1 = SectionHeaderBinding.bind(sectionLayout);
            id = Ids.headerLayout;
            View headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                ImageTilesBinding binding2 = ImageTilesBinding.bind(headerLayout);
                id = Ids.footerLayout;
                View footerLayout = ViewBindings.findChildViewById(view, id);
                if (footerLayout != null) {
                    FooterBinding binding3 = FooterBinding.bind(footerLayout);
                    // This screen's list is found under Ids.contentRecyclerView, not the list IDs
                    // the other bindings use.
                    id = Ids.contentRecyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = Ids.toolbarLayout;
                        View toolbarLayout = ViewBindings.findChildViewById(view, id);
                        if (toolbarLayout != null) {
                            FrameLayoutBinding binding4 = FrameLayoutBinding.bind(toolbarLayout);
                            // The constructor takes section, header, footer, list and toolbar in
                            // that order, which differs from the field declaration order. Keep the
                            // arguments aligned if either order changes. The root cast throws
                            // ClassCastException if view is not a LinearLayout.
                            return new ScreenWithIncludesBinding((LinearLayout) view, binding1, binding2, binding3, recyclerView, binding4);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the ID held in id
        // into its name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull 
    public static ScreenWithIncludesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull 
    public static ScreenWithIncludesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view to parent only when asked, so bind always
        // gets the inflated root.
        View view = inflater.inflate(Layouts.screenWithIncludes, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override 
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
