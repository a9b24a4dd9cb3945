/*
 * Wraps an already inflated LinearLayout and finds an image, a nested layout and a CircleBanner
 * beneath it by id, so callers reach them through final fields. bind() is the only way to build an
 * instance. It checks each required view in turn and fails on the first one that is absent. The
 * root view serves both as getRoot() and as bannerContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/** Layout holding an image, a nested layout and a CircleBanner. */
public final class BannerCarouselBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final CircleBanner banner;

    /**
     * Same object as root: bind() passes rootView for both, so a change through either field
     * affects the one layout.
     */
    @NonNull
    public final LinearLayout bannerContainer;

    private BannerCarouselBinding(@NonNull LinearLayout root, @NonNull ImageView imageView,
            @NonNull LinearLayout layout, @NonNull CircleBanner banner, @NonNull LinearLayout bannerContainer) {
        this.root = root;
        this.imageView = imageView;
        this.layout = layout;
        this.banner = banner;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BannerCarouselBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so when a lookup fails the exception names that view
        // rather than an earlier one.
        int id;
        missingId: {
            id = ViewIds.bannerImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.bannerLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.circleBanner;
            CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // The casts run only after all three lookups succeed. A root that is not a
            // LinearLayout then throws ClassCastException instead of the missing-view error.
            return new BannerCarouselBinding((LinearLayout) rootView, imageView, layout, banner, (LinearLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
