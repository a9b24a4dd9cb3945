/*
 * Gives typed access to a row with an icon, a title, a subtitle and a switch. inflate creates the
 * row and calls bind. bind casts the root to LinearLayout first, then finds the four children in
 * order and throws a NullPointerException naming the first one missing. The root fills both root
 * and container.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.switchRow}. */
public final class SwitchRowBinding2 implements ViewBinding {
    @NonNull private final LinearLayout root;
    /**
     * Same LinearLayout as root.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final ImageView icon;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final SwitchCompat toggle;

    private SwitchRowBinding2(
            @NonNull LinearLayout root,
            @NonNull LinearLayout container,
            @NonNull ImageView icon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull SwitchCompat toggle) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toggle = toggle;
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // even when all children exist.
        LinearLayout container = (LinearLayout) rootView;
        // id follows the current lookup; with the icon and title present but no subtitle, the
        // message names ViewIds.switchRowSubtitle.
        int id = ViewIds.switchRowIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.switchRowTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.switchRowSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ViewIds.switchRowToggle;
                    // A view of a type other than SwitchCompat under this id throws
                    // ClassCastException here instead of the NullPointerException below.
                    SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                    if (toggle != null) {
                        return new SwitchRowBinding2(
                                container,
                                container,
                                icon,
                                titleText,
                                subtitleText,
                                toggle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The unattached inflate returns the row root for bind; parent only supplies the layout
        // params.
        View view = inflater.inflate(ResourceIds2.switchRow, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; adding happens before bind
            // runs.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
