/*
 * Binds a FrameLayout tab screen: primary and secondary buttons, a divider, an included details
 * block, a tab header, hero and detail cards, three option buttons, a caption, a WallpaperImage
 * and a ScrollView. bind runs thirteen id lookups, each nested inside the success of the one
 * before, so the first missing id ends the chain and is named in the exception. Two of the found
 * views are handed at once to nested bindings, IncludedDetailsBinding and FlexboxFormBinding,
 * whose results are stored as fields. The root is cast only after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.IncludedDetailsBinding;

public final class WallpaperTabLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView captionText;

    @NonNull
    public final CardView detailCard;

    @NonNull
    public final Button firstOptionButton;

    @NonNull
    public final CardView heroCard;

    @NonNull
    public final Button secondOptionButton;

    @NonNull
    public final Button thirdOptionButton;

    /**
     * Private and returned by getRoot with the FrameLayout type.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * Must be a WallpaperImage at ViewIds.wallpaper; another view class at that id throws
     * ClassCastException when assigned.
     */
    @NonNull
    public final WallpaperImage wallpaper;

    @NonNull
    public final Button primaryButton;

    /**
     * Typed as plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * A nested binding built from the view at ViewIds.details; the block's own views are reached
     * through it.
     */
    @NonNull
    public final IncludedDetailsBinding details;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ScrollView scroll;

    /**
     * A nested binding built by FlexboxFormBinding.bind from the view at ViewIds.tabHeader.
     */
    @NonNull
    public final FlexboxFormBinding tabHeader;

    /**
     * The parameter order follows the lookup order in bind, not the field declarations, so a
     * caller must match it argument by argument.
     */
    private WallpaperTabLayoutBinding(@NonNull final FrameLayout root,
            @NonNull final Button primaryButton, @NonNull final View divider,
            @NonNull final IncludedDetailsBinding details, @NonNull final Button secondaryButton,
            @NonNull final FlexboxFormBinding tabHeader, @NonNull final CardView heroCard,
            @NonNull final Button firstOptionButton, @NonNull final Button secondOptionButton,
            @NonNull final Button thirdOptionButton, @NonNull final CardView detailCard,
            @NonNull final TextView captionText, @NonNull final WallpaperImage wallpaper,
            @NonNull final ScrollView scroll) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.divider = divider;
        this.details = details;
        this.secondaryButton = secondaryButton;
        this.tabHeader = tabHeader;
        this.heroCard = heroCard;
        this.firstOptionButton = firstOptionButton;
        this.secondOptionButton = secondOptionButton;
        this.thirdOptionButton = thirdOptionButton;
        this.detailCard = detailCard;
        this.captionText = captionText;
        this.wallpaper = wallpaper;
        this.scroll = scroll;
    }

    @NonNull
    public static WallpaperTabLayoutBinding bind(@NonNull final View rootView) {
        // id is reassigned before each lookup so that the failure path reports it: with the first
        // nine views found but no detail card, id equals ViewIds.detailCard when the throw runs.
        int id = ViewIds.primaryButton;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ViewIds.details;
                View difyView = ViewBindings.findChildViewById(rootView, id);
                if (difyView != null) {
                    // The nested bind runs as soon as the view is found, before the secondary
                    // button lookup; if a later lookup fails, the thrown exception leaves this
                    // nested binding unused.
                    IncludedDetailsBinding details = IncludedDetailsBinding.bind(difyView);
                    id = ViewIds.secondaryButton;
                    Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ViewIds.tabHeader;
                        View difyView2 = ViewBindings.findChildViewById(rootView, id);
                        if (difyView2 != null) {
                            // Same as details: the tab header is bound right away, and anything
                            // FlexboxFormBinding.bind throws propagates out of this method.
                            FlexboxFormBinding tabHeader = FlexboxFormBinding.bind(difyView2);
                            id = ViewIds.heroCard;
                            CardView heroCard = ViewBindings.findChildViewById(rootView, id);
                            if (heroCard != null) {
                                id = ViewIds.firstOptionButton;
                                Button firstOptionButton = ViewBindings.findChildViewById(rootView, id);
                                if (firstOptionButton != null) {
                                    id = ViewIds.secondOptionButton;
                                    Button secondOptionButton = ViewBindings.findChildViewById(rootView, id);
                                    if (secondOptionButton != null) {
                                        id = ViewIds.thirdOptionButton;
                                        Button thirdOptionButton = ViewBindings.findChildViewById(rootView, id);
                                        if (thirdOptionButton != null) {
                                            id = ViewIds.detailCard;
                                            CardView detailCard = ViewBindings.findChildViewById(rootView, id);
                                            if (detailCard != null) {
                                                id = ViewIds.wallpaperCaption;
                                                // The captionText field is filled from
                                                // ViewIds.wallpaperCaption, so the field name and
                                                // the id name differ.
                                                TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                if (captionText != null) {
                                                    id = ViewIds.wallpaper;
                                                    WallpaperImage wallpaper = ViewBindings.findChildViewById(rootView, id);
                                                    if (wallpaper != null) {
                                                        id = ViewIds.wallpaperScroll;
                                                        // The scroll view is the last lookup, so it is
                                                        // reported only when every other view is present.
                                                        ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                                                        if (scroll != null) {
                                                            // The root is cast only here, so a root that is not
                                                            // a FrameLayout throws ClassCastException after all
                                                            // thirteen lookups succeed.
                                                            return new WallpaperTabLayoutBinding((FrameLayout) rootView, primaryButton, divider,
                                                                details, secondaryButton, tabHeader, heroCard, firstOptionButton, secondOptionButton, thirdOptionButton, detailCard, captionText, wallpaper, scroll);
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
                }
            }
        }
        // Reached on the first null lookup; the resource name comes from whichever id was assigned
        // last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WallpaperTabLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, leaving the tab detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperTabLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the FrameLayout root for bind, while
        // parent still supplies layout params. When attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(ResourceIds2.wallpaperTabLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
