/*
 * Binds the accounts variant of a circle banner card: a CardView root holding a CircleBanner, a
 * ConstraintLayout and an image. bind resolves the banner, the layout and the image in that order
 * and throws on the first one absent, naming it by resource name. inflate builds the layout,
 * optionally attaches it, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * ViewBinding implementation for {@link ResourceIds2#circle_banner_card}.
 */
public final class CircleBannerCardAccountsBinding implements ViewBinding {

    @NonNull
    private final CardView root;

    @NonNull
    public final CircleBanner banner;
    @NonNull
    public final ConstraintLayout layout;
    /**
     * Refers to the same CardView as root, since bind passes the cast view twice.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;

    private CircleBannerCardAccountsBinding(
        @NonNull CardView root,
        @NonNull CircleBanner banner,
        @NonNull ConstraintLayout layout,
        @NonNull CardView cardView,
        @NonNull ImageView imageView
    ) {
        this.root = root;
        this.banner = banner;
        this.layout = layout;
        this.cardView = cardView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CircleBannerCardAccountsBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = ViewIds.circle_banner_card_banner;
            CircleBanner banner = ViewBindings.findChildViewById(view, id);
            if (banner == null) {
                break missingId;
            }
            id = ViewIds.circle_banner_card_layout;
            ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
            if (layout == null) {
                break missingId;
            }
            // The cast sits between lookups, so a missing banner or layout is reported even if the
            // root is not a CardView, but the image is checked only after the cast succeeds.
            CardView viewRoot = (CardView) view;
            id = ViewIds.circle_banner_card_image;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }
            // Reached only when all three lookups returned non-null, which keeps the NonNull
            // promise of every field.
            return new CircleBannerCardAccountsBinding(viewRoot, banner, layout, viewRoot, imageView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CircleBannerCardAccountsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater does not add the view itself; the branch
        // below does that, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(resources.LayoutIds.circle_banner_card_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
