/*
 * Gives typed access to the views of the LayoutIds.buttonAndTexts layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by ID, in a fixed order, and stops at the first one it cannot find.
 * The root itself fills both rootView and contentLayout, so getRoot() and contentLayout return the
 * same object.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class ButtonAndTextsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout contentLayout;

    private ButtonAndTextsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView bodyText,
            @NonNull TextView footerText, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonAndTextsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the inflated root is returned on its own and the
        // caller places it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonAndTextsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build layout
        // params from it; attaching is then done on its own in the next step.
        View root = inflater.inflate(LayoutIds.buttonAndTexts, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonAndTextsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // Before each lookup, id is set to the ID being tried, so after a break it still holds the
        // ID of the view that was not found.
        missingId: {
            id = MenuItemIds.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = MenuItemIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = MenuItemIds.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = MenuItemIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root view is reused as contentLayout rather than looked up; this cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            return new ButtonAndTextsBinding((ConstraintLayout) rootView, actionButton, titleText,
                    bodyText, footerText, contentLayout);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view. For example, if actionButton and titleText are found but bodyText is not, the
        // message names bodyText's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
