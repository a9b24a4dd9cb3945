/*
 * Holds typed references to the views of the banner layout so callers can reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate methods, which
 * pass the new view to bind, or call bind on a view that is already inflated. bind looks up each
 * required child in a fixed order, wraps the four included sections in their own binding classes,
 * and hands everything to the private constructor. The constructor then binds the price summary
 * section by id from the root. The first missing child stops the chain and is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.bannerLayout}. */
public final class BannerLayoutBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind, cast to LinearLayout there; exposed only through
     * getRoot.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final CircleBanner banner;
    @NonNull public final CardView card;
    @NonNull public final TextView titleText;
    @NonNull public final ImageButton button;
    /**
     * This field and the other section fields hold bindings for included layouts, created in bind
     * from each included root view rather than stored as raw views.
     */
    @NonNull public final ImageTilesBinding firstSection;
    @NonNull public final FrameLayoutBinding secondSection;
    @NonNull public final ImageView icon;
    @NonNull public final ToolbarBinding2 thirdSection;
    @NonNull public final TextView subtitleText;
    @NonNull public final AppBarToolbarBinding fourthSection;
    /** The PayID's value, name and kind (bound from the included price_summary). */
    @NonNull public final PriceSummaryBinding payIdDetails;

    /**
     * Besides storing its arguments, the constructor binds payIdDetails itself by calling
     * findViewById on root with ViewIds.bannerPayIdDetails. That lookup is not part of the
     * null-checked chain in bind, so it runs only after every other view has been found.
     */
    private BannerLayoutBinding(
            @NonNull LinearLayout root,
            @NonNull CircleBanner banner,
            @NonNull CardView card,
            @NonNull TextView titleText,
            @NonNull ImageButton button,
            @NonNull ImageTilesBinding firstSection,
            @NonNull FrameLayoutBinding secondSection,
            @NonNull ImageView icon,
            @NonNull ToolbarBinding2 thirdSection,
            @NonNull TextView subtitleText,
            @NonNull AppBarToolbarBinding fourthSection) {
        this.root = root;
        this.banner = banner;
        this.card = card;
        this.titleText = titleText;
        this.button = button;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.icon = icon;
        this.thirdSection = thirdSection;
        this.subtitleText = subtitleText;
        this.fourthSection = fourthSection;
        this.payIdDetails = PriceSummaryBinding.bind(root.findViewById(ViewIds.bannerPayIdDetails));
    }

    @NonNull
    public static BannerLayoutBinding bind(@NonNull View rootView) {
        // id is overwritten just before each lookup, so when a lookup returns null id still holds
        // that lookup's id and the final throw names exactly the first missing view.
        int id = ViewIds.banner;
        // The cast assumes the view under this id is a CircleBanner; a view of another type throws
        // ClassCastException rather than the NullPointerException below.
        CircleBanner banner = (CircleBanner) ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
            id = ViewIds.bannerCard;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = ViewIds.bannerTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.bannerButton;
                    ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (button != null) {
                        id = ViewIds.bannerFirstSection;
                        // Kept as a plain View because the next step wraps the included layout in
                        // its own binding class instead of using it directly.
                        View firstSectionView = ViewBindings.findChildViewById(rootView, id);
                        if (firstSectionView != null) {
                            // Each included section is bound as soon as its view is found, so its
                            // own checks run before the remaining lookups here.
                            ImageTilesBinding firstSection = ImageTilesBinding.bind(firstSectionView);
                            id = ViewIds.bannerSecondSection;
                            View secondSectionView = ViewBindings.findChildViewById(rootView, id);
                            if (secondSectionView != null) {
                                FrameLayoutBinding secondSection = FrameLayoutBinding.bind(secondSectionView);
                                id = ViewIds.bannerIcon;
                                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (icon != null) {
                                    id = ViewIds.bannerThirdSection;
                                    View thirdSectionView = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdSectionView != null) {
                                        ToolbarBinding2 thirdSection = ToolbarBinding2.bind(thirdSectionView);
                                        id = ViewIds.bannerSubtitle;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = ViewIds.bannerFourthSection;
                                            View fourthSectionView = ViewBindings.findChildViewById(rootView, id);
                                            if (fourthSectionView != null) {
                                                AppBarToolbarBinding fourthSection = AppBarToolbarBinding.bind(fourthSectionView);
                                                // Reached only when all ten lookups succeeded.
                                                // rootView is cast to LinearLayout here, so a root
                                                // of another type fails with ClassCastException only
                                                // after every child was found.
                                                return new BannerLayoutBinding(
                                                        (LinearLayout) rootView,
                                                        banner,
                                                        card,
                                                        titleText,
                                                        button,
                                                        firstSection,
                                                        secondSection,
                                                        icon,
                                                        thirdSection,
                                                        subtitleText,
                                                        fourthSection);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if banner and card are found but the title is missing, id equals
        // ViewIds.bannerTitle, so the message carries that id's resource name as resolved by
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself, which
        // bind needs; parent, when given, still supplies the layout params.
        View view = inflater.inflate(ResourceIds2.bannerLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly. The view is added before bind runs, so it stays attached even if bind
            // then throws.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so there are no parent layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
