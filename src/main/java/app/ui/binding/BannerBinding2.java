/*
 * Binds the banner layout. inflate builds it from ResourceIds2.banner_layout2, and bind resolves
 * the circle banner and the image button below a LinearLayout root. The root is cast rather than
 * looked up, and it is stored both as rootView and as llBanner. A missing child ends bind with a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class BannerBinding2 implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    /**
     * The same object as rootView, namely the root cast in bind.
     */
    @NonNull public final LinearLayout llBanner;
    @NonNull public final CircleBanner llCircle;
    @NonNull public final ImageButton bannerButton;

    private BannerBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout llBanner,
            @NonNull CircleBanner llCircle, @NonNull ImageButton bannerButton) {
        this.rootView = rootView;
        this.llBanner = llBanner;
        this.llCircle = llCircle;
        this.bannerButton = bannerButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so a parent only supplies layout parameters. When attachToParent
     * is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static BannerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.banner_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerBinding2 bind(@NonNull View rootView) {
        int id;
        // A cast rather than a lookup, so a root that is not a LinearLayout fails here with a
        // ClassCastException before any child is searched.
        LinearLayout llBanner = (LinearLayout) rootView;
        id = ViewIds.bannerCircle;
        CircleBanner llCircle = ViewBindings.findChildViewById(rootView, id);
        if (llCircle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.bannerButton;
        ImageButton bannerButton = ViewBindings.findChildViewById(rootView, id);
        if (bannerButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is passed twice, filling both rootView and llBanner.
        return new BannerBinding2(llBanner, llBanner, llCircle, bannerButton);
    }
}
