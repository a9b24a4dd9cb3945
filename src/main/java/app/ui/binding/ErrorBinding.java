/*
 * Binds the error layout. inflate expands ResourceIds2.errorLayout, and bind collects seven child
 * views by id. The root ConstraintLayout is stored both as rootView and as contentLayout. Lookups
 * run in a fixed nested order; the first missing id is named in a NullPointerException and no
 * binding is returned.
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
import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

public final class ErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * Custom ErrorLayout widget found by ViewIds.errorLayout. The cast in bind requires the view
     * with that id to be of this type, otherwise a ClassCastException is raised.
     */
    @NonNull
    public final ErrorLayout errorLayout;

    /**
     * Same object as the root: bind assigns the cast root view rather than searching for a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView secondaryIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView captionText;

    private ErrorBinding(@NonNull ConstraintLayout rootView,
                         @NonNull ImageView iconImage,
                         @NonNull ErrorLayout errorLayout,
                         @NonNull ConstraintLayout contentLayout,
                         @NonNull Button actionButton,
                         @NonNull ImageView secondaryIcon,
                         @NonNull TextView titleText,
                         @NonNull TextView messageText,
                         @NonNull TextView captionText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.errorLayout = errorLayout;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.secondaryIcon = secondaryIcon;
        this.titleText = titleText;
        this.messageText = messageText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This class has no one-argument overload, so callers always pass parent and attachToParent.
     * Passing true with a null parent fails at addView.
     */
    @NonNull
    public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        final int layoutId = ResourceIds2.errorLayout;
        // attachToRoot stays false so the returned view is the layout root that bind expects;
        // attaching is done separately below.
        final View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ErrorBinding bind(@NonNull View view) {
        int i = ViewIds.errorIcon;
        int j = ViewIds.errorLayout;
        int k = ViewIds.errorActionButton;
        int l = ViewIds.errorSecondaryIcon;
        int m = ViewIds.errorTitle;
        int n = ViewIds.errorMessage;
        int o = ViewIds.errorCaption;

        // id keeps the last looked-up view id so a missing view can be named in the exception
        int id = 0;
        ImageView iconImage;
        ErrorLayout errorLayout;
        ConstraintLayout contentLayout;
        Button actionButton;
        ImageView secondaryIcon;
        TextView titleText;
        TextView messageText;
        TextView captionText;

        // For example, if iconImage and errorLayout are found but actionButton is not, id holds
        // ViewIds.errorActionButton at the throw.
        if ((iconImage = (ImageView) ViewBindings.findChildViewById(view, id = i)) != null) {
            if ((errorLayout = (ErrorLayout) ViewBindings.findChildViewById(view, id = j)) != null) {
                // The root cast sits between the second and third lookups. A root that is not a
                // ConstraintLayout therefore fails with ClassCastException only after the first
                // two ids have been found.
                contentLayout = (ConstraintLayout) view;
                if ((actionButton = (Button) ViewBindings.findChildViewById(view, id = k)) != null) {
                    if ((secondaryIcon = (ImageView) ViewBindings.findChildViewById(view, id = l)) != null) {
                        if ((titleText = (TextView) ViewBindings.findChildViewById(view, id = m)) != null) {
                            if ((messageText = (TextView) ViewBindings.findChildViewById(view, id = n)) != null) {
                                if ((captionText = (TextView) ViewBindings.findChildViewById(view, id = o)) != null) {
                                    // The root is passed twice: as rootView and as contentLayout.
                                    return new ErrorBinding(contentLayout,
                                            iconImage,
                                            errorLayout,
                                            contentLayout,
                                            actionButton,
                                            secondaryIcon,
                                            titleText,
                                            messageText,
                                            captionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Maps the last id tried to its resource name, so the message points at the view that was
        // absent.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
