/*
 * Wraps an existing ConstraintLayout row with typed references to its icon, separator, title and
 * subtitle; bind is the only way to obtain one, resolving the four children and throwing on the
 * first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ConstraintRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rowLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as plain View because bind does not cast it, so any view type under that ID is
     * accepted.
     */
    @NonNull
    public final View rowSeparator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ConstraintRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rowLayout, @NonNull ImageView iconImage, @NonNull View rowSeparator, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.rowLayout = rowLayout;
        this.iconImage = iconImage;
        this.rowSeparator = rowSeparator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ConstraintRowBinding bind(@NonNull View view) {
        // The root is cast first, so a non-ConstraintLayout root fails before any child lookup;
        // this one object later fills both rootView and rowLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = ViewIds.constraint_row_icon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, i);
        if (iconImage != null) {
            i = ViewIds.constraint_row_separator;
            View rowSeparator = ViewBindings.findChildViewById(view, i);
            if (rowSeparator != null) {
                i = ViewIds.constraint_row_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                if (titleText != null) {
                    i = ViewIds.constraint_row_subtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (subtitleText != null) {
                        return new ConstraintRowBinding(constraintLayout, constraintLayout, iconImage, rowSeparator, titleText, subtitleText);
                    }
                }
            }
        }
        // i names the failing lookup; for example, icon and separator found but title absent puts
        // constraint_row_title's resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
