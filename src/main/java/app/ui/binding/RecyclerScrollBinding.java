/*
 * Binds a LinearLayout root containing an included loading-animation header, a NestedScrollView
 * and a RecyclerView. bind finds the root of the header by ID and hands it to
 * LoadingAnimationBinding.bind, then looks up the scroll view and the list. Any missing ID aborts
 * with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * ViewBinding implementation for {@link ResourceIds2#recycler_scroll}.
 */
public final class RecyclerScrollBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * A nested binding for the included header rather than a plain view; its inner children are
     * resolved by its own bind.
     */
    @NonNull
    public final LoadingAnimationBinding headerBinding;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerScrollBinding(
        @NonNull LinearLayout root,
        @NonNull LoadingAnimationBinding headerBinding,
        @NonNull NestedScrollView scrollView,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerScrollBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = ViewIds.recycler_scroll_header;
            // Only the root of the included header is located here; it is typed as View because
            // the nested binding resolves what it contains.
            View included = ViewBindings.findChildViewById(view, id);
            if (included == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so a failure inside the header's own binding is
            // raised before the scroll view or the list is checked.
            LoadingAnimationBinding headerBinding = LoadingAnimationBinding.bind(included);
            id = ViewIds.recycler_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = ViewIds.recycler_scroll_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new RecyclerScrollBinding((LinearLayout) view, headerBinding, scrollView,
                recyclerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.recycler_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Convenience overload that inflates with no parent and no attachment, so the root gets no
     * layout params derived from a parent.
     */
    @NonNull
    public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
