/*
 * Gives typed access to the layout inflated from DrawableIds.resId2, rooted at a LinearLayout,
 * with views looked up by ItemIds. inflate builds the tree and calls bind. bind finds three
 * buttons and a subtitle TextView, stopping at the first missing one. The root itself is also
 * stored as buttonRow.
 */
package app.ui.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.DrawableIds;
import app.resourceids.ItemIds;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
            @NonNull TextView subtitle, @NonNull LinearLayout buttonRow,
            @NonNull Button secondaryButton, @NonNull Button tertiaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.buttonRow = buttonRow;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; adding getRoot() to a hierarchy is left
        // to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when a parent is given; the parent only supplies layout params, and
        // attaching is done below when requested.
        View root = inflater.inflate(DrawableIds.resId2, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // Each lookup first records its ID in id, which the error path below uses after a break.
        missingId: {
            id = ItemIds.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ItemIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // buttonRow is the root cast, not a lookup. The cast runs between lookups, so a
            // non-LinearLayout root throws ClassCastException before secondaryButton and
            // tertiaryButton are checked.
            LinearLayout buttonRow = (LinearLayout) rootView;

            id = ItemIds.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ItemIds.tertiaryButton;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // All four looked-up views are non-null here, and the root appears twice: as rootView
            // and as buttonRow.
            return new ButtonRowBinding((LinearLayout) rootView, primaryButton, subtitle, buttonRow,
                    secondaryButton, tertiaryButton);
        }
        // Turns the failed ID into its resource name for the message. For example, a missing
        // tertiaryButton, after the other three are found, reports ItemIds.tertiaryButton's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
