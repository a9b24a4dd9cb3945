/*
 * Holds direct references to the views of a card layout whose root is a LinearLayout, so callers
 * can reach them without doing their own lookups. The static bind method searches the given root
 * for each required child id in a fixed order. It stops at the first id that finds nothing and
 * throws with that id's resource name. Only when every view is found does it call the private
 * constructor, which just stores the views, and getRoot then hands back the root that was passed
 * to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardActionsBinding implements ViewBinding {
    @NonNull public final ImageView iconImage;

    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires; it is
     * the same object as contentLayout, since bind passes the root for both.
     */
    @NonNull private final LinearLayout rootLayout;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    @NonNull public final ImageView thumbnailImage;

    @NonNull public final ImageButton primaryButton;

    @NonNull public final ImageButton secondaryButton;

    @NonNull public final CardView primaryCard;

    /**
     * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
     * the same LinearLayout.
     */
    @NonNull public final LinearLayout contentLayout;

    @NonNull public final CardView secondaryCard;

    @NonNull public final ImageView badgeImage;

    @NonNull public final TextView labelText;

    @NonNull public final TextView valueText;

    @NonNull public final ImageView arrowImage;

    @NonNull public final LinearLayout detailsLayout;

    @NonNull public final TextView detailTitleText;

    @NonNull public final TextView detailValueText;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null here; it
     * copies each view into its field and does no checks of its own.
     */
    private CardActionsBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView thumbnailImage,
            @NonNull ImageButton primaryButton,
            @NonNull ImageButton secondaryButton,
            @NonNull CardView primaryCard,
            @NonNull LinearLayout contentLayout,
            @NonNull CardView secondaryCard,
            @NonNull ImageView badgeImage,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull ImageView arrowImage,
            @NonNull LinearLayout detailsLayout,
            @NonNull TextView detailTitleText,
            @NonNull TextView detailValueText
    ) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.primaryCard = primaryCard;
        this.contentLayout = contentLayout;
        this.secondaryCard = secondaryCard;
        this.badgeImage = badgeImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.arrowImage = arrowImage;
        this.detailsLayout = detailsLayout;
        this.detailTitleText = detailTitleText;
        this.detailValueText = detailValueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardActionsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block lets each failed lookup jump straight to the throw with id still
        // holding the failing id. For example, if the icon is found but the title is not, id
        // equals ViewIds.cardTitleText when the break runs, and the message names that entry.
        missingId: {
            id = ViewIds.cardIconImage;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null rather than throwing when nothing has this id.
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.cardTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.cardSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.cardThumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ViewIds.cardPrimaryButton;
            ImageButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.cardSecondaryButton;
            ImageButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.cardPrimaryCard;
            CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }

            // The root is taken as contentLayout with a cast instead of a lookup, and id is not
            // updated here, so a root that is not a LinearLayout throws ClassCastException
            // directly and the missing-view message is never built.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.cardSecondaryCard;
            CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            id = ViewIds.cardBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.cardLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.cardValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.cardArrowImage;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = ViewIds.cardDetailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = ViewIds.cardDetailTitleText;
            TextView detailTitleText = ViewBindings.findChildViewById(rootView, id);
            if (detailTitleText == null) {
                break missingId;
            }

            id = ViewIds.cardDetailValueText;
            TextView detailValueText = ViewBindings.findChildViewById(rootView, id);
            if (detailValueText == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views; the root is cast
            // again for the private root field.
            return new CardActionsBinding((LinearLayout) rootView, iconImage, titleText, subtitleText, thumbnailImage, primaryButton, secondaryButton, primaryCard, contentLayout, secondaryCard, badgeImage, labelText, valueText, arrowImage, detailsLayout, detailTitleText, detailValueText);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable; it throws Resources.NotFoundException instead if the id is not a resource
        // known to the view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout missing any required child therefore fails at bind time, not later at the first
        // use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
