/*
 * Binds the detail layout, a LinearLayout root holding a scroll view, text, image and button
 * children plus a nested price section, into one object with a non-null field per child. Both
 * inflate overloads end in bind, which checks the children in a fixed order, stops at the first
 * absent one and throws with its resource name. The price section child is looked up as a plain
 * View and wrapped by PriceSectionBinding.bind, so callers reach its inner views through that
 * nested binding.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.PriceSectionBinding;
import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * The constructor is private, so bind is the only shown place that creates an instance, and every
 * field is final and set once.
 */
public final class DetailScrollBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView heroImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final PriceSectionBinding priceSection;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    private DetailScrollBinding(@NonNull LinearLayout root, @NonNull ScrollView scrollView,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ImageView heroImage, @NonNull TextView descriptionText,
            @NonNull PriceSectionBinding priceSection, @NonNull TextView ratingText,
            @NonNull ImageView badgeImage, @NonNull TextView footnoteText,
            @NonNull Button primaryButton, @NonNull Button secondaryButton) {
        this.root = root;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.heroImage = heroImage;
        this.descriptionText = descriptionText;
        this.priceSection = priceSection;
        this.ratingText = ratingText;
        this.badgeImage = badgeImage;
        this.footnoteText = footnoteText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Creates a detached tree with no parent, so layout_ attributes on the root are not turned
     * into LayoutParams until it is added to a container.
     */
    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout root rather than
        // parent; attaching happens through addView below, which needs a non-null parent.
        View view = inflater.inflate(LayoutIds.detail_scroll_linear, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View view) {
        // Set before each lookup; if a lookup fails, control leaves the labelled block with id
        // still naming that view, which the error path reports.
        int id;
        missingId:
        {
            // There are ten lookups in total, and reordering them changes which absent view is
            // reported when several are absent at once.
            id = ViewIds.detailScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.detailTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.detailSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detailHeroImage;
            ImageView heroImage = ViewBindings.findChildViewById(view, id);
            if (heroImage == null) {
                break missingId;
            }

            id = ViewIds.detailDescriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.detailPriceSection;
            // Looked up as a plain View and only then wrapped by PriceSectionBinding.bind, which
            // runs after the null check so it never receives null.
            View priceSectionView = ViewBindings.findChildViewById(view, id);
            if (priceSectionView == null) {
                break missingId;
            }
            PriceSectionBinding priceSection = PriceSectionBinding.bind(priceSectionView);

            id = ViewIds.detailRatingText;
            TextView ratingText = ViewBindings.findChildViewById(view, id);
            if (ratingText == null) {
                break missingId;
            }

            id = ViewIds.detailBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.detailFootnoteText;
            TextView footnoteText = ViewBindings.findChildViewById(view, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = ViewIds.detailPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(view, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.detailSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // Argument order must match the private constructor, and several arguments share a
            // type (TextView, ImageView, Button), so swapping two of them would still compile. The
            // root is cast to LinearLayout, so a view of another type throws ClassCastException
            // even when every child is found.
            return new DetailScrollBinding((LinearLayout) view, scrollView, titleText, subtitleText, heroImage, descriptionText, priceSection, ratingText, badgeImage, footnoteText, primaryButton, secondaryButton);
        }
        // Reached only by a break; getResourceName turns the failed id into a package:type/entry
        // name, and it throws Resources.NotFoundException itself if the id has no resource entry.
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
