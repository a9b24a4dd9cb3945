/*
 * Gives typed access to the views of one constraint-based layout: a divider, an icon, title and
 * subtitle texts and a button. inflate builds the layout from a resource and hands its root to
 * bind. bind looks up each required child by id and throws a NullPointerException naming the first
 * id it cannot find. Only after every lookup succeeds does it construct the holder with final
 * fields. The root is cast to ConstraintLayout and passed twice, so the private root returned by
 * getRoot and the public container field are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for constraint layouts containing a title/subtitle with a divider,
 * icon, and primary button.
 */
public final class ConstraintButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button actionButton;

    private ConstraintButtonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull View divider,
            @NonNull ImageView icon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ConstraintButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root from it.
        // Attach stays false so the call returns the inflated root rather than the parent, and
        // attaching is done separately below.
        View view = inflater.inflate(ResourceIds2.constraintButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ConstraintButtonBinding bind(@NonNull View root) {
        // Lookups run in a fixed order and stop at the first missing view. If both the title and
        // the icon are absent, the exception names the title id, because the title is checked
        // before the icon.
        int id = ViewIds.constraintButtonDivider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            throw missingId(root, id);
        }
        // The cast comes after the divider check, so a root that lacks the divider is reported as
        // a missing id before a wrong root type could raise ClassCastException.
        ConstraintLayout container = (ConstraintLayout) root;
        id = ViewIds.constraintButtonAction;
        Button actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            throw missingId(root, id);
        }
        id = ViewIds.constraintButtonTitle;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.constraintButtonSubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.constraintButtonIcon;
        ImageView icon = ViewBindings.findChildViewById(root, id);
        if (icon == null) {
            throw missingId(root, id);
        }
        return new ConstraintButtonBinding(
                container,
                container,
                divider,
                icon,
                titleText,
                subtitleText,
                actionButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // Resolves the numeric id to its resource name so the message identifies which view is
        // absent.
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
