/*
 * Binds the Layouts.scrollableList layout, whose root is a NestedScrollView. The root holds a
 * footer include, a RecyclerView and a retry button. bind checks the footer, the list and the
 * button in that order, binding the footer through FooterBinding. It throws NullPointerException
 * naming the first missing ID. inflate builds the view tree and passes it to bind.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;

import res.Ids;
import res.Layouts;

public final class ScrollableListBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;

    @NonNull public final FooterBinding footerLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Button retryButton;

    private ScrollableListBinding(NestedScrollView rootView, FooterBinding footerLayout, RecyclerView recyclerView, Button retryButton) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
    }

    @NonNull 
    public static ScrollableListBinding bind(@NonNull View view) {
        int id;
        id = Ids.footerLayout;
        // The footer is looked up as a plain View and bound by FooterBinding, which handles the
        // include's own children.
        View footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout != null) {
            FooterBinding binding1 = FooterBinding.bind(footerLayout);
            // The list ID here is Ids.scrollRecyclerView, separate from the IDs used by the other
            // screens.
            id = Ids.scrollRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = Ids.retryButton;
                Button retryButton = ViewBindings.findChildViewById(view, id);
                if (retryButton != null) {
                    // The cast throws ClassCastException if the bound view is not a
                    // NestedScrollView, even when all three children were found.
                    return new ScrollableListBinding((NestedScrollView) view, binding1, recyclerView, retryButton);
                }
            }
        }
        // id names the lookup that returned null, because each step overwrites it before
        // searching.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull 
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull 
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so the returned root is the inflated view in
        // both cases.
        View view = inflater.inflate(Layouts.scrollableList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override 
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
