/*
 * Binds a scrollable layout whose root is a ScrollView holding an icon, two text views and an
 * action button. Both inflate overloads end in bind, which looks up the four children by id in a
 * fixed order. It throws a NullPointerException naming the first missing one. It then casts the
 * root once per field, so the private root behind getRoot and the public scrollContent field are
 * the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for scrollable screens with a root ScrollView.
 */
public final class ScrollButtonBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ScrollView scrollContent;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final Button actionButton;

    private ScrollButtonBinding(
            @NonNull ScrollView rootView,
            @NonNull ScrollView scrollContent,
            @NonNull ImageView icon,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.scrollContent = scrollContent;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root is detached and has no layout params taken from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the inflater returns the root itself even when a parent is supplied.
        // The parent only shapes the root's layout params, and the addView below performs the
        // attach.
        View view = inflater.inflate(ResourceIds2.scrollButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ScrollButtonBinding bind(@NonNull View root) {
        // Checks run icon, primary text, secondary text, then button. For a layout lacking both
        // texts, the message names the primary text id.
        int id = ViewIds.scrollButtonIcon;
        ImageView icon = ViewBindings.findChildViewById(root, id);
        if (icon == null) {
            throw missingId(root, id);
        }
        id = ViewIds.scrollButtonPrimaryText;
        TextView primaryText = ViewBindings.findChildViewById(root, id);
        if (primaryText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.scrollButtonSecondaryText;
        TextView secondaryText = ViewBindings.findChildViewById(root, id);
        if (secondaryText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.scrollButtonAction;
        Button actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            throw missingId(root, id);
        }
        return new ScrollButtonBinding(
                (ScrollView) root,
                (ScrollView) root,
                icon,
                primaryText,
                secondaryText,
                actionButton);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // The resource name makes the message readable, where the raw id alone would be just a
        // number.
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
