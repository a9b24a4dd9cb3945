/*
 * Binds a card layout that is already inflated and whose root is a FrameLayout, giving typed
 * access to two icons, a title, a subtitle and an action button. bind finds the views in a fixed
 * order and stops at the first missing one with a NullPointerException that names its resource.
 * There is no inflate, so an instance comes only from bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FrameCardBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView iconRight;

    /**
     * This is the same object as the root; bind assigns the cast root to both fields.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button actionButton;

    private FrameCardBinding(@NonNull FrameLayout root, @NonNull ImageView iconLeft,
            @NonNull TextView title, @NonNull ImageView iconRight, @NonNull FrameLayout container,
            @NonNull TextView subtitle, @NonNull Button actionButton) {
        this.root = root;
        this.iconLeft = iconLeft;
        this.title = title;
        this.iconRight = iconRight;
        this.container = container;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameCardBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // Each failed lookup breaks out with id still set to the view it was looking for, so the
        // error names exactly that view.
        missingId: {
            id = ViewIds.frameCardIconLeft;
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = ViewIds.frameCardTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.frameCardIconRight;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            // The container is not looked up by id. Casting the root here means a root that is not
            // a FrameLayout throws ClassCastException before the subtitle and button are searched.
            FrameLayout container = (FrameLayout) rootView;

            id = ViewIds.frameCardSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.frameCardActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // This is reached only when all five lookups found their views.
            return new FrameCardBinding((FrameLayout) rootView, iconLeft, title, iconRight,
                    container, subtitle, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
