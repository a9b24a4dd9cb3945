/*
 * Holds typed references to the summary list layout: a LinearLayout root with three included
 * layouts, each wrapped in its own binding, plus a RecyclerView. Both inflate overloads build the
 * summaryList layout and pass it to bind. bind finds each include as a plain View and binds it at
 * once before moving on, so a nested bind runs before later ids are checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

public final class SummaryListBinding
implements ViewBinding {
    /**
     * Nested bindings rather than raw views; the children of each included layout are reached
     * through these.
     */
    @NonNull
    public final FooterBinding actions;
    @NonNull
    public final FrameLayoutBinding filters;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageTilesBinding summary;

    private SummaryListBinding(@NonNull LinearLayout rootView, @NonNull ImageTilesBinding summary, @NonNull FrameLayoutBinding filters, @NonNull FooterBinding actions, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.summary = summary;
        this.filters = filters;
        this.actions = actions;
        this.list = list;
    }

    @NonNull
    public static SummaryListBinding bind(@NonNull View rootView) {
        int id = ViewIds.summary;
        // Included layouts come back as plain Views; ImageTilesBinding.bind on the next line turns
        // this one into the summary binding.
        View summaryView = ViewBindings.findChildViewById(rootView, id);
        if (summaryView != null) {
            ImageTilesBinding imageTilesBinding = ImageTilesBinding.bind(summaryView);
            id = ViewIds.filters;
            View filtersView = ViewBindings.findChildViewById(rootView, id);
            if (filtersView != null) {
                FrameLayoutBinding frameLayoutBinding = FrameLayoutBinding.bind(filtersView);
                id = ViewIds.actions;
                View actionsView = ViewBindings.findChildViewById(rootView, id);
                if (actionsView != null) {
                    FooterBinding footerBinding = FooterBinding.bind(actionsView);
                    id = ViewIds.summaryListList;
                    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        // The root is cast to LinearLayout only after all four lookups succeed; a
                        // root of another type throws ClassCastException here.
                        return new SummaryListBinding((LinearLayout)rootView, imageTilesBinding, frameLayoutBinding, footerBinding, list);
                    }
                }
            }
        }
        // id still holds the lookup that failed; for example a missing actions view names
        // ViewIds.actions and leaves the list unchecked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SummaryListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Builds the view with no parent, so it gets no parent layout parameters and is not
        // attached.
        return SummaryListBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SummaryListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(ResourceIds2.summaryList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SummaryListBinding.bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
