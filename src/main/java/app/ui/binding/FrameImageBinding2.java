/*
 * Wraps an already inflated layout whose root is a FrameLayout with leading and trailing icons,
 * title, subtitle and footer texts, and an action button. There is no inflate method here: callers
 * inflate the layout themselves and pass its root to bind. bind finds each child by id and throws
 * a NullPointerException naming the first absent one. The FrameLayout root is held both as the
 * private value behind getRoot and as the public frame field.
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

/**
 * ViewBinding for frame layouts with leading/trailing icons and text fields.
 */
public final class FrameImageBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final Button actionButton;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FrameImageBinding2(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout frame,
            @NonNull TextView footerText,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView leadingIcon,
            @NonNull ImageView trailingIcon,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.frame = frame;
        this.footerText = footerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.actionButton = actionButton;
    }

    @NonNull
    public static FrameImageBinding2 bind(@NonNull View root) {
        // Checks run leading icon, title, trailing icon, subtitle, button, then footer. A layout
        // missing only the footer passes five lookups and fails on the sixth.
        int id = ViewIds.frameLeadingIcon;
        ImageView leadingIcon = ViewBindings.findChildViewById(root, id);
        if (leadingIcon == null) {
            throw missingId(root, id);
        }
        id = ViewIds.frameTitleText;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.frameTrailingIcon;
        ImageView trailingIcon = ViewBindings.findChildViewById(root, id);
        if (trailingIcon == null) {
            throw missingId(root, id);
        }
        // The cast sits between the trailing icon and subtitle checks. A non-FrameLayout root that
        // has the first three views therefore fails with ClassCastException before its later ids
        // are checked.
        FrameLayout frame = (FrameLayout) root;
        id = ViewIds.frameSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.frameActionButton;
        Button actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            throw missingId(root, id);
        }
        id = ViewIds.frameFooterText;
        TextView footerText = ViewBindings.findChildViewById(root, id);
        if (footerText == null) {
            throw missingId(root, id);
        }
        return new FrameImageBinding2(
                frame,
                frame,
                footerText,
                titleText,
                subtitleText,
                leadingIcon,
                trailingIcon,
                actionButton);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // getResourceName turns the id into its resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
