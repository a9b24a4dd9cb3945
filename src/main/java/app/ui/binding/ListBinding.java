/*
 * Binds a list layout: a RecyclerView plus three included sub-layouts, each wrapped by its own
 * binding class, under a FrameLayout root. bind finds the four children in order and passes the
 * root twice, as rootView and as placeholderFrame. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * ListHeaderBinding built over the child found by ViewIds.imageTiles.
     */
    @NonNull
    public final ListHeaderBinding headerSection;

    /**
     * ListProgressBinding built over the child found by ViewIds.footer.
     */
    @NonNull
    public final ListProgressBinding summarySection;

    /**
     * ListFooterBinding built over the child found by ViewIds.frameLayout.
     */
    @NonNull
    public final ListFooterBinding footerSection;

    /**
     * Same object as the root: bind passes the cast root view for both this field and rootView.
     */
    @NonNull
    public final FrameLayout placeholderFrame;

    private ListBinding(@NonNull FrameLayout rootView,
                        @NonNull RecyclerView recyclerView,
                        @NonNull ListHeaderBinding headerSection,
                        @NonNull ListProgressBinding summarySection,
                        @NonNull ListFooterBinding footerSection,
                        @NonNull FrameLayout placeholderFrame) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.headerSection = headerSection;
        this.summarySection = summarySection;
        this.footerSection = footerSection;
        this.placeholderFrame = placeholderFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent when attachToParent is true. Inflating with attachToRoot false
     * keeps the returned view the FrameLayout root that bind casts.
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutId = ResourceIds2.listLayout;
        final View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListBinding bind(@NonNull View view) {
        int i = ViewIds.listRecycler;
        int j = ViewIds.imageTiles;
        int k = ViewIds.footer;
        int l = ViewIds.frameLayout;

        // id keeps the last looked-up view id so a missing view can be named in the exception
        int id = 0;
        RecyclerView recyclerView;
        View headerView;
        ListHeaderBinding headerSection;
        View summaryView;
        ListProgressBinding summarySection;
        View footerView;
        ListFooterBinding footerSection;

        // For example, if recyclerView and the imageTiles child exist but the footer child does
        // not, id is ViewIds.footer at the throw.
        if ((recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id = i)) != null) {
            if ((headerView = ViewBindings.findChildViewById(view, id = j)) != null) {
                // Each container is wrapped right after it is found, before the next lookup.
                // Exceptions from these bind calls pass straight through.
                headerSection = ListHeaderBinding.bind(headerView);
                if ((summaryView = ViewBindings.findChildViewById(view, id = k)) != null) {
                    summarySection = ListProgressBinding.bind(summaryView);
                    if ((footerView = ViewBindings.findChildViewById(view, id = l)) != null) {
                        footerSection = ListFooterBinding.bind(footerView);
                        // The root cast happens only after all four children are found; a root
                        // that is not a FrameLayout raises ClassCastException.
                        return new ListBinding((FrameLayout) view, recyclerView, headerSection, summarySection, footerSection, (FrameLayout) view);
                    }
                }
            }
        }
        // Names the last id tried, which is the one that was missing.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
