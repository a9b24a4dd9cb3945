/*
 * Binds a LinearLayout-rooted row that holds an inner row layout, a label and an icon on each
 * side. The root is cast up front and exposed both through getRoot and through the public
 * container field. bind checks the four children in the order row, label, left icon, right icon,
 * and throws with the name of the first one that is absent. Only the three-argument inflate is
 * offered, so callers always supply the parent and the attach choice.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class IconRowLayoutBinding implements ViewBinding {
    /**
     * The same object as container; kept private so getRoot can return it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final ImageView rightIcon;

    private IconRowLayoutBinding(@NonNull final LinearLayout root,
            @NonNull final LinearLayout container, @NonNull final LinearLayout row,
            @NonNull final TextView label, @NonNull final ImageView leftIcon,
            @NonNull final ImageView rightIcon) {
        this.root = root;
        this.container = container;
        this.row = row;
        this.label = label;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    @NonNull
    public static IconRowLayoutBinding bind(@NonNull final View rootView) {
        // The cast comes before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any child id is checked.
        LinearLayout container = (LinearLayout) rootView;
        // id tracks the current lookup for the error message: with the row present but no label,
        // id equals ViewIds.iconRowLabel when control reaches the throw.
        int id = ViewIds.iconRow;
        LinearLayout row = ViewBindings.findChildViewById(rootView, id);
        if (row != null) {
            id = ViewIds.iconRowLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = ViewIds.leftIcon;
                ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
                if (leftIcon != null) {
                    id = ViewIds.rightIcon;
                    ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
                    if (rightIcon != null) {
                        // container is passed twice, once as the private root and once as the
                        // public container field.
                        return new IconRowLayoutBinding(container, container, row,
                            label, leftIcon, rightIcon);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static IconRowLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the row root rather than parent. When attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(ResourceIds2.iconRowLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
