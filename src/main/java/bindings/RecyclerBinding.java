/*
 * Binds the Layouts.recycler layout, which has a LinearLayout root and one required RecyclerView.
 * inflate builds the view tree, and bind finds the list by Ids.recyclerView and stores it with the
 * root. If the list is missing, bind throws NullPointerException naming the missing resource.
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

import res.Ids;
import res.Layouts;

public final class RecyclerBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final RecyclerView recyclerView;

    private RecyclerBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull 
    public static RecyclerBinding bind(@NonNull View view) {
        int id;
        id = Ids.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            // The root cast throws ClassCastException if view is not a LinearLayout, even when the
            // list was found.
            return new RecyclerBinding((LinearLayout) view, recyclerView);
        }
        // Reached only when the single lookup returned null, so id here is always
        // Ids.recyclerView.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull 
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull 
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching, if requested, happens after inflation, so the returned binding's root is the
        // inflated view.
        View view = inflater.inflate(Layouts.recycler, parent, false);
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
