/*
 * Gives typed access to a layout with two images, a title, a body text and an action button. The
 * inflate overloads create the layout and pass it to bind. bind looks up the five children in
 * order and stops at the first missing one, throwing a NullPointerException that names it.
 * Otherwise it wraps them with the root cast to ConstraintLayout.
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

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.imageText}. */
public final class ImageTextBinding4 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    /**
     * Found under the shared ViewIds.icon id, while the second image uses an id specific to this
     * layout.
     */
    @NonNull public final ImageView firstIcon;
    @NonNull public final ImageView secondIcon;
    @NonNull public final TextView titleText;
    @NonNull public final TextView bodyText;
    @NonNull public final Button actionButton;

    private ImageTextBinding4(
            @NonNull ConstraintLayout root,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull TextView titleText,
            @NonNull TextView bodyText,
            @NonNull Button actionButton) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ImageTextBinding4 bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so the message names the first absent view;
        // if the title is present but the body is missing, it names ViewIds.imageTextBody.
        int id = ViewIds.icon;
        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstIcon != null) {
            id = ViewIds.imageTextSecondIcon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon != null) {
                id = ViewIds.imageTextTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.imageTextBody;
                    TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (bodyText != null) {
                        id = ViewIds.imageTextActionButton;
                        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (actionButton != null) {
                            // Reached only after all five lookups succeed. The root cast comes
                            // last, so a root that is not a ConstraintLayout fails with
                            // ClassCastException only when every child exists.
                            return new ImageTextBinding4(
                                    (ConstraintLayout) rootView,
                                    firstIcon,
                                    secondIcon,
                                    titleText,
                                    bodyText,
                                    actionButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ImageTextBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value for bind; parent, if given,
        // only shapes the layout params here.
        View view = inflater.inflate(ResourceIds2.imageText, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Adding happens before bind, so
            // a failed bind leaves the view attached.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageTextBinding4 inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so there are no parent layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
