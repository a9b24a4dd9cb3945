/*
 * Gives typed access to a layout whose LinearLayout root holds a RecyclerView and a text for the
 * empty state. The layout can be inflated, with or without attaching to a parent, or an existing
 * root can be bound. Either way bind looks up the list and then the empty text, and throws
 * NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerListWithEmptyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView list;

    /**
     * This is the same object as the root, set from the cast root in bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView emptyText;

    private RecyclerListWithEmptyBinding(@NonNull LinearLayout root, @NonNull RecyclerView list,
            @NonNull LinearLayout container, @NonNull TextView emptyText) {
        this.root = root;
        this.list = list;
        this.container = container;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListWithEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListWithEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true the view is added
        // afterwards, so the parent must be non-null.
        View root = inflater.inflate(ResourceIds2.recyclerListWithEmpty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListWithEmptyBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // id keeps the last id tried. If the list is missing, the error names
        // ViewIds.recyclerListItems and the empty text is never looked up.
        missingId: {
            id = ViewIds.recyclerListItems;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            id = ViewIds.recyclerListEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new RecyclerListWithEmptyBinding((LinearLayout) rootView, list, container, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
