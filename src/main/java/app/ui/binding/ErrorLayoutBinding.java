/*
 * Gives typed access to an error screen made of two images, a custom ErrorLayout view, a button,
 * and title and message texts. inflate builds the screen and calls bind. bind looks up six
 * children in order, casting the root to ConstraintLayout for the container field along the way,
 * and throws a NullPointerException naming the first child it cannot find. Only the three-argument
 * inflate exists here, so callers always pass parent and attachToParent.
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

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.errorScreen}. */
public final class ErrorLayoutBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    /**
     * Found under the shared ViewIds.icon id rather than an error-specific one.
     */
    @NonNull public final ImageView icon;
    @NonNull public final ErrorLayout errorLayout;
    /**
     * Same view as root: bind casts rootView once for this field and again for root.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final Button button;
    @NonNull public final ImageView secondIcon;
    @NonNull public final TextView titleText;
    @NonNull public final TextView messageText;

    private ErrorLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView icon,
            @NonNull ErrorLayout errorLayout,
            @NonNull ConstraintLayout container,
            @NonNull Button button,
            @NonNull ImageView secondIcon,
            @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.root = root;
        this.icon = icon;
        this.errorLayout = errorLayout;
        this.container = container;
        this.button = button;
        this.secondIcon = secondIcon;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so the final throw names the first missing child; with
        // icon and errorLayout found but no button, it names ViewIds.errorButton.
        int id = ViewIds.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.errorLayout;
            ErrorLayout errorLayout = (ErrorLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorLayout != null) {
                // This cast runs only after icon and errorLayout were found, so a wrong root type
                // surfaces as ClassCastException only in that case.
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = ViewIds.errorButton;
                Button button = (Button) ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = ViewIds.errorSecondIcon;
                    ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (secondIcon != null) {
                        id = ViewIds.errorTitleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.errorMessageText;
                            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (messageText != null) {
                                // rootView is cast a second time here; both casts yield the same
                                // object as container.
                                return new ErrorLayoutBinding(
                                        (ConstraintLayout) rootView,
                                        icon,
                                        errorLayout,
                                        container,
                                        button,
                                        secondIcon,
                                        titleText,
                                        messageText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the screen's root, which bind casts;
        // parent still supplies the layout params.
        View view = inflater.inflate(ResourceIds2.errorScreen, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The view is added before
            // bind, so it stays attached if bind throws.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
