/*
 * Holds typed references to the image list item layout: a LinearLayout root with a container, an
 * icon, a label and a nested RecyclerView. Both inflate overloads build the imageListItem layout
 * and end in bind, which resolves the four children in order and throws naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ImageListItemBinding
implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView items;
    @NonNull
    public final TextView label;
    @NonNull
    private final LinearLayout rootView;

    private ImageListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView label, @NonNull RecyclerView items) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.label = label;
        this.items = items;
    }

    @NonNull
    public static ImageListItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the throw below reports which child was missing.
        int id = ViewIds.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.label;
                TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = ViewIds.items;
                    RecyclerView items = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (items != null) {
                        // The root is cast to LinearLayout only once every child is found; a root
                        // of another type throws ClassCastException here.
                        return new ImageListItemBinding((LinearLayout)rootView, container, icon, label, items);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImageListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the view gets no parent layout parameters and stays detached until the
        // caller adds it.
        return ImageListItemBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ImageListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(ResourceIds2.imageListItem, viewGroup, false);
        // attachToParent true with a null viewGroup throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ImageListItemBinding.bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
