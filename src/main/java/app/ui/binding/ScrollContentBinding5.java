/*
 * Binds a scrolling content view whose NestedScrollView root holds a title, an icon, body text and
 * an action button. It has no inflate method, so callers must build the view and pass it to bind.
 * bind checks the four children by id, reuses the root as scrollView, and throws an exception
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ScrollContentBinding5 implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final Button actionButton;

    /**
     * This is the same object as root, set by casting the root view in bind.
     */
    @NonNull
    public final NestedScrollView scrollView;

    private ScrollContentBinding5(@NonNull NestedScrollView root, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull TextView bodyText,
            @NonNull Button actionButton, @NonNull NestedScrollView scrollView) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollContentBinding5 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.scrollTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.scrollIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.scrollBody;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ViewIds.scrollAction;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The cast comes after every lookup, so a root of the wrong type surfaces as
            // ClassCastException only when all four children are present.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            return new ScrollContentBinding5((NestedScrollView) rootView, titleText, iconImage,
                    bodyText, actionButton, scrollView);
        }
        // The numeric id is turned into its resource name through the root view's Resources for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
