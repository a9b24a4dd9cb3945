/*
 * Binds a CardView root holding a LinearLayout, an image and a text, and exposes them as public
 * fields. The class has no inflate method, so callers inflate the layout themselves and pass its
 * root to bind, which throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * ViewBinding implementation for a card holding an image and a text.
 */
public final class CardInfoBinding implements ViewBinding {

    @NonNull
    private final CardView root;

    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Same object as root.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    private CardInfoBinding(
        @NonNull CardView root,
        @NonNull LinearLayout contentLayout,
        @NonNull CardView cardView,
        @NonNull ImageView imageView,
        @NonNull TextView textView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardInfoBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = ViewIds.card_info_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The cast sits after the content lookup, so a missing content view is reported before
            // a wrong root type, while a missing image or text is reported only after the cast
            // succeeds.
            CardView viewRoot = (CardView) view;
            id = ViewIds.card_info_image;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.card_info_text;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }
            return new CardInfoBinding(viewRoot, contentLayout, viewRoot, imageView, textView);
        }
        // Reached only by a break, when id holds the ID whose lookup returned null; the resource
        // name makes the thrown message readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
