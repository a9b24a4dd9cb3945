/*
 * Binds a LinearLayout root that must contain a single required text view: bind casts the root,
 * looks up the label by id and, if the label is absent, throws with its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class LinearTextBinding implements ViewBinding {
    /**
     * Same LinearLayout that getRoot returns; bind sets it from the root cast, not from a lookup.
     */
    @NonNull public final LinearLayout contentLayout;

    @NonNull private final LinearLayout rootLayout;

    @NonNull public final TextView labelText;

    private LinearTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView labelText
    ) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the required view when it is missing.
        int id;
        missingId: {
            // A root of any other class throws ClassCastException here, before the label lookup.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.linearLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast a second time for the private root field, so both fields hold the
            // same object.
            return new LinearTextBinding((LinearLayout) rootView, contentLayout, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
