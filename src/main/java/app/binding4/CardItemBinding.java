/*
 * Binds a card layout whose CardView root is exposed twice, as the root and as content, alongside
 * a thumbnail, a details row, a subtitle and an icon. bind casts the root first. It then resolves
 * each required child by id in order and throws on the first one absent. inflate creates the view
 * detached from parent, adds it if asked, and delegates to bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
    @NonNull private final CardView rootView;

    // Same view as the root
    @NonNull public final CardView content;
    @NonNull public final ImageView thumbnail;
    @NonNull public final LinearLayout details;
    @NonNull public final TextView subtitle;
    @NonNull public final ImageView icon;

    private CardItemBinding(
            @NonNull CardView rootView,
            @NonNull CardView content,
            @NonNull ImageView thumbnail,
            @NonNull LinearLayout details,
            @NonNull TextView subtitle,
            @NonNull ImageView icon
    ) {
        this.rootView = rootView;
        this.content = content;
        this.thumbnail = thumbnail;
        this.details = details;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps the returned view this layout's CardView root; attaching
        // happens next and needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(res.LayoutIds.card_item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // The root is cast up front instead of looked up, since findChildViewById searches only
        // beneath rootView; a root that is not a CardView fails here, before any child lookup.
        final CardView contentView = (CardView) rootView;

        int id = res.ViewIds.thumbnail;
        final ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.details;
        final LinearLayout detailsView = ViewBindings.findChildViewById(rootView, id);
        if (detailsView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.subtitle;
        final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The icon field comes from the cardIcon id, so renaming that id in the layout must be
        // mirrored here.
        id = res.ViewIds.cardIcon;
        final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // contentView is passed for both rootView and content.
        return new CardItemBinding(
            contentView,
            contentView,
            thumbnailView,
            detailsView,
            subtitleView,
            iconView
        );
    }
}
