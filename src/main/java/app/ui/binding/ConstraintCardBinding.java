/*
 * Collects the views of a card whose root is a ConstraintLayout. bind looks up the image, title,
 * subtitle and action button, in that order, beneath the given root, and on success builds one
 * holder with final fields. The first lookup that returns null stops the chain, and its id is
 * turned into a resource name for the NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Only bind is provided, so the caller supplies an already inflated view. The root
 * ConstraintLayout is also exposed as card, so card is always the same view as getRoot().
 */
public final class ConstraintCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final TextView subtitle;

    private ConstraintCardBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull TextView title,
                                  @NonNull ImageView image,
                                  @NonNull Button actionButton,
                                  @NonNull ConstraintLayout card,
                                  @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.image = image;
        this.actionButton = actionButton;
        this.card = card;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a failure it names the view that was missing;
        // for example, it holds the subtitle id when image and title were found but subtitle was
        // not.
        int id = ViewIds.card_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.card_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.card_subtitle;
                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = ViewIds.card_action_button;
                    Button actionButton = ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        // This cast runs only after all four lookups pass; a root of another type
                        // then throws ClassCastException.
                        ConstraintLayout card = (ConstraintLayout) rootView;
                        // Arguments follow the constructor's order, not the lookup order: title
                        // comes before image, and title and subtitle share a type, so swapping
                        // them would compile unnoticed.
                        return new ConstraintCardBinding(card, title, image, actionButton, card, subtitle);
                    }
                }
            }
        }

        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
