/*
 * Binds a ScrollView root holding two text views and an icon, for callers that inflate the layout
 * themselves and pass its root in. bind checks each child id and throws a NullPointerException
 * naming the first one missing. It then stores the root as both the private value behind getRoot
 * and the public scrollContent field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binding for screens with a scroll root layout and image/text views.
 */
public final class ScrollImageTextBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ScrollView scrollContent;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final ImageView icon;

    private ScrollImageTextBinding(
            @NonNull ScrollView rootView,
            @NonNull ScrollView scrollContent,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull ImageView icon) {
        this.rootView = rootView;
        this.scrollContent = scrollContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.icon = icon;
    }

    @NonNull
    public static ScrollImageTextBinding bind(@NonNull View root) {
        // Checked in order primary text, secondary text, icon; binding stops at the first id that
        // is not found.
        int id = ViewIds.scrollImagePrimaryText;
        TextView primaryText = ViewBindings.findChildViewById(root, id);
        if (primaryText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.scrollImageSecondaryText;
        TextView secondaryText = ViewBindings.findChildViewById(root, id);
        if (secondaryText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.scrollImageIcon;
        ImageView icon = ViewBindings.findChildViewById(root, id);
        if (icon == null) {
            throw missingId(root, id);
        }
        return new ScrollImageTextBinding(
                (ScrollView) root,
                (ScrollView) root,
                primaryText,
                secondaryText,
                icon);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // Builds but does not throw the exception. The caller throws it, which keeps each lookup
        // in bind to one throw statement.
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
