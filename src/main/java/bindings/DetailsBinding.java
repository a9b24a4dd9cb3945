/*
 * Holds typed references to the views of the Layouts.mile_rex_details layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind. bind looks up eight child
 * views by ID and stores them in public final fields, and getRoot returns the root. If any of the
 * eight views is absent, bind throws before an instance exists, so every field of a constructed
 * binding refers to a found view.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.NullableTextView;

import res.Ids;
import res.Layouts;

public final class DetailsBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout, and returned unchanged by getRoot.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final Button actionButton;
    @NonNull public final TextView descriptionText;
    @NonNull public final ImageView iconImage;
    @NonNull public final NullableTextView notesText;
    @NonNull public final TextView priceText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageView thumbnailImage;
    @NonNull public final TextView titleText;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every view argument is non-null.
     */
    private DetailsBinding(LinearLayout rootView, TextView titleText, ImageView iconImage, TextView subtitleText, TextView priceText, TextView descriptionText, ImageView thumbnailImage, Button actionButton, NullableTextView notesText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.thumbnailImage = thumbnailImage;
        this.actionButton = actionButton;
        this.notesText = notesText;
    }

    @NonNull 
    public static DetailsBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the ID that
        // was missing, and the error built after the nested checks reports that ID.
        int id;
        id = Ids.titleText;
        // The checks nest, so the first missing view ends the chain: if subtitleText is absent,
        // for example, priceText and the later views are never looked up.
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = Ids.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = Ids.subtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = Ids.priceText;
                    TextView priceText = ViewBindings.findChildViewById(view, id);
                    if (priceText != null) {
                        id = Ids.descriptionText;
                        TextView descriptionText = ViewBindings.findChildViewById(view, id);
                        if (descriptionText != null) {
                            id = Ids.thumbnailImage;
                            ImageView thumbnailImage = ViewBindings.findChildViewById(view, id);
                            if (thumbnailImage != null) {
                                id = Ids.actionButton;
                                Button actionButton = ViewBindings.findChildViewById(view, id);
                                if (actionButton != null) {
                                    id = Ids.notesText;
                                    NullableTextView notesText = ViewBindings.findChildViewById(view, id);
                                    if (notesText != null) {
                                        // The cast throws ClassCastException if the bound view is
                                        // not a LinearLayout, even when all eight children were
                                        // found.
                                        return new DetailsBinding((LinearLayout) view, titleText, iconImage, subtitleText, priceText, descriptionText, thumbnailImage, actionButton, notesText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns that numeric ID into
        // its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull 
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull 
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the view is added by hand
        // afterwards, so bind always receives the inflated root rather than the parent.
        View view = inflater.inflate(Layouts.mile_rex_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override 
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
