/*
 * Wraps a layout whose LinearLayout root contains one required Button. The button is found by the
 * same button id ButtonBinding uses, but the view is inflated from the buttonAlt layout. inflate
 * creates the view detached and then optionally adds it, and bind resolves the button and casts
 * the root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Alternate button binding with the same root type (LinearLayout) as ButtonBinding.
 */
public final class ButtonAltBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button button;

    private ButtonAltBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button
    ) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonAltBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false, so the result is this layout's root and not parent; a
        // true attachToParent then needs a non-null parent for addView.
        final View root = inflater.inflate(res.LayoutIds.buttonAlt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonAltBinding bind(@NonNull View rootView) {
        int id = res.ViewIds.button;
        final Button buttonView = ViewBindings.findChildViewById(rootView, id);
        // The message carries the resource name of the missing id; a root that is not a
        // LinearLayout fails instead at the cast below.
        if (buttonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ButtonAltBinding((LinearLayout) rootView, buttonView);
    }
}
