/*
 * Binds an already inflated card item, since only bind is offered. It takes a CardView root and
 * resolves its image, text and content container. The root itself is exposed twice, through
 * getRoot and through cardItemContainer. Lookups run in a fixed order, and the first missing view
 * throws a NullPointerException carrying its resource name.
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

public final class CardItemBinding2 implements ViewBinding {
    @NonNull private final CardView rootView;

    @NonNull public final ImageView imageView;
    @NonNull public final CardView cardItemContainer;
    @NonNull public final TextView tv8;
    @NonNull public final LinearLayout linearLayout2;

    private CardItemBinding2(@NonNull CardView rootView, @NonNull ImageView imageView,
            @NonNull CardView cardItemContainer, @NonNull TextView tv8,
            @NonNull LinearLayout linearLayout2) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardItemContainer = cardItemContainer;
        this.tv8 = tv8;
        this.linearLayout2 = linearLayout2;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        id = ViewIds.cardImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast comes after the image lookup. So if cardImage is missing, that
        // NullPointerException is reported first; otherwise a root that is not a CardView fails
        // here with a ClassCastException.
        CardView cardItemContainer = (CardView) rootView;
        id = ViewIds.cardText;
        TextView tv8 = ViewBindings.findChildViewById(rootView, id);
        if (tv8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.cardContent;
        LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // cardItemContainer fills both rootView and cardItemContainer. tv8 is cardText and
        // linearLayout2 is cardContent.
        return new CardItemBinding2(cardItemContainer, imageView, cardItemContainer, tv8, linearLayout2);
    }
}
