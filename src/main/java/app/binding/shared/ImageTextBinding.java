/*
 * Gives typed access to the LayoutIds.imageText layout, rooted at a ConstraintLayout. Only the
 * three-argument inflate exists, and it ends by calling bind. bind casts the root, then looks up
 * an image, a text, a nested footer layout and a divider by ID. It throws on the first view it
 * cannot find. The root is exposed both through getRoot() and as contentLayout.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout contentLayout;

    private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull ConstraintLayout footerLayout,
            @NonNull View divider, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent so layout params can be built from it, but never lets the
        // inflater attach; attaching happens below only when asked.
        View root = inflater.inflate(LayoutIds.imageText, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing-view check.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = MenuItemIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = MenuItemIds.imageText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = MenuItemIds.footerLayout;
            // The result is assigned to a ConstraintLayout variable, so a view with this ID that
            // has another type fails with ClassCastException instead of the missing-view error.
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = MenuItemIds.divider;
            // divider is kept as a plain View, so any view type with this ID is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ImageTextBinding((ConstraintLayout) rootView, imageView, textView, footerLayout, divider, contentLayout);
        }
        // id still holds the ID whose lookup returned null; its resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
