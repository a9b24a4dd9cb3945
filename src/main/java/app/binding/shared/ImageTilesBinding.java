/*
 * Binds an already inflated view tree rooted at a FrameLayout; this class has no inflate method,
 * only bind. bind first resolves the required views, throwing at the first missing ID. The root
 * also serves as secondContainer. It then builds the binding and fills twenty optional, mutable
 * fields through further lookups. Those extra lookups are never checked, so each optional field is
 * null whenever the tree lacks that ID.
 */
package app.binding.shared;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.MenuItemIds;

public final class ImageTilesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /** Present only in layouts that have them. */
    public Button secondaryButton;

    public TextView hintText;

    public View loadingLayout;

    public Button headerButton;

    public Button cancelButton;

    public TextView emptyText;

    public View errorView;

    public Button detailsButton;

    public Button helpButton;

    public View contentView;

    public Button reloadButton;

    public View hintView;

    public TextView descriptionText;

    public Button backButton;

    public TextView errorTitleView;

    public TextView errorMessageView;

    public Button saveButton;

    public Button reviewButton;

    public Button closeButton;

    public View errorLayout;

    /**
     * From here on, fields are final and set once in the constructor from lookups that bind has
     * already checked for null.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView secondIconView;

    /**
     * Always the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout secondContainer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView footerText;

    /**
     * Takes only the required views; optional views are not part of the constructor and are
     * assigned to the public fields afterwards.
     */
    private ImageTilesBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
            @NonNull TextView titleText, @NonNull ImageView secondIconView,
            @NonNull FrameLayout secondContainer, @NonNull TextView subtitleText,
            @NonNull Button actionButton, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.secondIconView = secondIconView;
        this.secondContainer = secondContainer;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTilesBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // Each required lookup first stores its ID in id, so a break leaves id naming the missing
        // view for the error below.
        missingId: {
            id = MenuItemIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The tile-specific IDs (tileTitleText, tileActionButton, tileFooterText) are looked
            // up here, not the plain titleText or actionButton IDs.
            id = MenuItemIds.tileTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = MenuItemIds.secondIconView;
            ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }

            // The root doubles as secondContainer. The cast sits between lookups, so a
            // non-FrameLayout root fails here with ClassCastException only after the first three
            // views were found.
            FrameLayout secondContainer = (FrameLayout) rootView;

            id = MenuItemIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = MenuItemIds.tileActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = MenuItemIds.tileFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Every required view is non-null by this point, so building the binding cannot fail.
            // The optional fields start out null.
            ImageTilesBinding binding = new ImageTilesBinding((FrameLayout) rootView, iconView, titleText, secondIconView,
                    secondContainer, subtitleText, actionButton, footerText);
            // None of these twenty results is checked. A lookup that finds nothing leaves its
            // field null, so callers must null-check before use. A view found under one of these
            // IDs with a different type throws ClassCastException.
            binding.secondaryButton = ViewBindings.findChildViewById(rootView, MenuItemIds.secondaryButton);
            binding.hintText = ViewBindings.findChildViewById(rootView, MenuItemIds.hintText);
            binding.loadingLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.loadingLayout);
            binding.headerButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileHeaderButton);
            binding.cancelButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileCancelButton);
            binding.emptyText = ViewBindings.findChildViewById(rootView, MenuItemIds.tileEmptyText);
            binding.errorView = ViewBindings.findChildViewById(rootView, MenuItemIds.tileErrorView);
            binding.detailsButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileDetailsButton);
            binding.helpButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileHelpButton);
            binding.contentView = ViewBindings.findChildViewById(rootView, MenuItemIds.tileContentView);
            binding.reloadButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileReloadButton);
            binding.hintView = ViewBindings.findChildViewById(rootView, MenuItemIds.tileHintView);
            binding.descriptionText = ViewBindings.findChildViewById(rootView, MenuItemIds.tileDescriptionText);
            binding.backButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileBackButton);
            binding.errorTitleView = ViewBindings.findChildViewById(rootView, MenuItemIds.tileErrorTitleView);
            binding.errorMessageView = ViewBindings.findChildViewById(rootView, MenuItemIds.tileErrorMessageView);
            binding.saveButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileSaveButton);
            binding.reviewButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileReviewButton);
            binding.closeButton = ViewBindings.findChildViewById(rootView, MenuItemIds.tileCloseButton);
            binding.errorLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.tileErrorLayout);
            return binding;
        }
        // Only reached by a break from a required lookup. For example, if iconView and titleText
        // are found but secondIconView is not, the message names secondIconView's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
