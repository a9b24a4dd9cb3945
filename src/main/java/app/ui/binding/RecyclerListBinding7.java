/*
 * Binds a screen whose LinearLayout root holds header and empty-state texts, a RecyclerView, a
 * CoordinatorLayout and four included sections. inflate builds the layout and forwards its root to
 * bind. bind resolves each plain child by id; for each section, it finds the section's view and
 * immediately wraps it in that section's own binding before moving on. Any missing id stops
 * binding with a NullPointerException naming that id. Only when every lookup succeeds are the
 * plain views and nested bindings stored in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * ViewBinding for a root layout with a header, footer, toolbar, and recycler list.
 */
public final class RecyclerListBinding7 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each section field holds a nested binding built from the view found under its id, not the
     * view itself. The sections' own children are reached through these bindings.
     */
    @NonNull
    public final ToolbarBinding progressSection;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FooterBinding footerSection;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageTilesBinding headerSection;
    @NonNull
    public final FrameLayoutBinding toolbarSection;

    private RecyclerListBinding7(
            @NonNull LinearLayout rootView,
            @NonNull ToolbarBinding progressSection,
            @NonNull CoordinatorLayout coordinator,
            @NonNull RecyclerView recyclerView,
            @NonNull FooterBinding footerSection,
            @NonNull TextView emptyText,
            @NonNull TextView headerText,
            @NonNull ImageTilesBinding headerSection,
            @NonNull FrameLayoutBinding toolbarSection) {
        this.rootView = rootView;
        this.progressSection = progressSection;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.footerSection = footerSection;
        this.emptyText = emptyText;
        this.headerText = headerText;
        this.headerSection = headerSection;
        this.toolbarSection = toolbarSection;
    }

    @NonNull
    public static RecyclerListBinding7 inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding7 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so the inflater can produce layout params for the root. Attach
        // stays false so the root, not the parent, comes back, and it is then added explicitly if
        // asked.
        View view = inflater.inflate(ResourceIds2.recyclerListLayout7, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerListBinding7 bind(@NonNull View root) {
        // Order of checks: header text, recycler view, empty text, header section, footer section,
        // toolbar section, coordinator, progress section. The first failure decides which id the
        // exception names.
        int id = ViewIds.listHeaderText;
        TextView headerText = ViewBindings.findChildViewById(root, id);
        if (headerText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.listRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) {
            throw missingId(root, id);
        }
        id = ViewIds.listEmptyText;
        TextView emptyText = ViewBindings.findChildViewById(root, id);
        if (emptyText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.listHeaderSection;
        View headerSection = ViewBindings.findChildViewById(root, id);
        if (headerSection == null) {
            throw missingId(root, id);
        }
        // The section binding is built right after its view is found, so if this nested bind
        // throws, the later ids are never checked.
        ImageTilesBinding headerBinding = ImageTilesBinding.bind(headerSection);
        id = ViewIds.listFooterSection;
        View footerSection = ViewBindings.findChildViewById(root, id);
        if (footerSection == null) {
            throw missingId(root, id);
        }
        FooterBinding footerBinding = FooterBinding.bind(footerSection);
        id = ViewIds.listToolbarSection;
        View toolbarSection = ViewBindings.findChildViewById(root, id);
        if (toolbarSection == null) {
            throw missingId(root, id);
        }
        FrameLayoutBinding toolbarBinding = FrameLayoutBinding.bind(toolbarSection);
        id = ViewIds.listCoordinator;
        CoordinatorLayout coordinator = ViewBindings.findChildViewById(root, id);
        if (coordinator == null) {
            throw missingId(root, id);
        }
        id = ViewIds.listProgressSection;
        View progressSection = ViewBindings.findChildViewById(root, id);
        if (progressSection == null) {
            throw missingId(root, id);
        }
        ToolbarBinding progressBinding = ToolbarBinding.bind(progressSection);
        // The root is cast last, after all eight lookups, so a wrong root type surfaces only for a
        // layout that has every required child.
        return new RecyclerListBinding7(
                (LinearLayout) root,
                progressBinding,
                coordinator,
                recyclerView,
                footerBinding,
                emptyText,
                headerText,
                headerBinding,
                toolbarBinding);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
