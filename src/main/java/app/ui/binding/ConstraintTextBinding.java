/*
 * Binds the views of a layout whose root is a ConstraintLayout: bind casts the root first, then
 * looks up four text views and a divider by id in order, throwing on the first one missing and
 * naming it by resource name. The root ends up stored twice, as the public layout field and as the
 * private value returned by getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ConstraintTextBinding implements ViewBinding {
    /**
     * Same object as the root returned by getRoot; bind fills it with a cast, not an id lookup.
     */
    @NonNull public final ConstraintLayout layout;

    @NonNull public final TextView valueText;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView detailText;

    @NonNull private final ConstraintLayout rootLayout;

    @NonNull public final View divider;

    private ConstraintTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout,
            @NonNull TextView valueText,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView detailText,
            @NonNull View divider
    ) {
        this.rootLayout = rootView;
        this.layout = layout;
        this.valueText = valueText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast comes before any id is assigned, so a root that is not a ConstraintLayout
            // throws ClassCastException here and never reaches the missing-view path.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = ViewIds.constraintValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.constraintTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.constraintSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.constraintDetailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.constraintDivider;
            // Typed only as View, so any kind of view carrying this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ConstraintTextBinding((ConstraintLayout) rootView, layout, valueText, titleText, subtitleText, detailText, divider);
        }
        // id holds the last id tried, which is the one that found nothing; getResourceName turns
        // it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
