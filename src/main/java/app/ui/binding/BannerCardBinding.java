/*
 * Binds the banner card layout, whose root is a CardView holding an image, a CircleBanner and a
 * ConstraintLayout. bind resolves the three children in order and throws on the first missing ID.
 * inflate creates the view tree and then delegates to bind.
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
 * ViewBinding implementation for {@link ResourceIds2#banner_card}.
 */
public final class BannerCardBinding implements ViewBinding {

    @NonNull
    private final CardView root;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CircleBanner banner;
    @NonNull
    public final ConstraintLayout layout;
    /**
     * Same object as root, since bind passes the cast view for both.
     */
    @NonNull
    public final CardView cardView;

    private BannerCardBinding(
        @NonNull CardView root,
        @NonNull ImageView imageView,
        @NonNull CircleBanner banner,
        @NonNull ConstraintLayout layout,
        @NonNull CardView cardView
    ) {
        this.root = root;
        this.imageView = imageView;
        this.banner = banner;
        this.layout = layout;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static BannerCardBinding bind(@NonNull View view) {
        int id;
        // If several children are absent, only the first in this order (image, then banner, then
        // layout) is reported, because each failure breaks out immediately.
        missingId: {
            id = ViewIds.banner_card_image;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.banner_card_banner;
            CircleBanner banner = ViewBindings.findChildViewById(view, id);
            if (banner == null) {
                break missingId;
            }
            id = ViewIds.banner_card_layout;
            ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
            if (layout == null) {
                break missingId;
            }
            // The cast happens only after all children were found, so a root of another type
            // surfaces as ClassCastException rather than as the missing-view error.
            CardView viewRoot = (CardView) view;
            return new BannerCardBinding(viewRoot, imageView, banner, layout, viewRoot);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BannerCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent supplying layout params; the view is added to parent only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(ResourceIds2.banner_card_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
