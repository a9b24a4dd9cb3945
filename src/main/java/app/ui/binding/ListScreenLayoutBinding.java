/*
 * Binds the list screen. Its root is a NestedScrollView holding a separator, a ConstraintLayout
 * content container, three texts and a RecyclerView. Both inflate overloads end in bind, which
 * resolves children by their ViewIds entries and stops at the first missing one with a
 * NullPointerException naming it. The root is cast rather than looked up, and it is stored twice,
 * as rootView and as listScroll.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ListScreenLayoutBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;

    @NonNull public final View separator;
    /**
     * The same object as rootView.
     */
    @NonNull public final NestedScrollView listScroll;
    @NonNull public final RecyclerView recycler;
    @NonNull public final ConstraintLayout contentContainer;
    /**
     * list, tv8 and list2 are listText1, listText2 and listText3, in that order.
     */
    @NonNull public final TextView list;
    @NonNull public final TextView tv8;
    @NonNull public final TextView list2;

    private ListScreenLayoutBinding(@NonNull NestedScrollView rootView, @NonNull View separator,
            @NonNull NestedScrollView listScroll, @NonNull RecyclerView recycler,
            @NonNull ConstraintLayout contentContainer, @NonNull TextView list,
            @NonNull TextView tv8, @NonNull TextView list2) {
        this.rootView = rootView;
        this.separator = separator;
        this.listScroll = listScroll;
        this.recycler = recycler;
        this.contentContainer = contentContainer;
        this.list = list;
        this.tv8 = tv8;
        this.list2 = list2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the inflated root's layout parameters are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, which bind expects. Attaching
        // is done separately and needs a non-null parent.
        View root = inflater.inflate(ResourceIds2.listScreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.listSeparator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.listContentContainer;
        ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.listText1;
        TextView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast runs after three lookups. With a root of the wrong type, a missing separator,
        // container or listText1 is still reported first as a NullPointerException rather than a
        // ClassCastException.
        NestedScrollView listScroll = (NestedScrollView) rootView;
        id = ViewIds.listRecycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.listText2;
        TextView tv8 = ViewBindings.findChildViewById(rootView, id);
        if (tv8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.listText3;
        TextView list2 = ViewBindings.findChildViewById(rootView, id);
        if (list2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // listScroll fills both rootView and listScroll.
        return new ListScreenLayoutBinding(listScroll, separator, listScroll, recycler, contentContainer, list, tv8, list2);
    }
}
