/*
 * Binds an app bar whose AppBarLayout root holds a constraint layout, images, text views, a
 * ComposeView and an included header. It has no inflate method, so callers must build the view and
 * pass it to bind. bind resolves each child by id in a fixed order, wraps the header root in a
 * CardButtonsBinding, and reuses the root as appBar. If a view is missing, it throws an exception
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ViewIds;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ComposeView composeView;

    /**
     * This is the same AppBarLayout as root, obtained by casting the root view part way through
     * bind.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView subtitleText;

    /**
     * This is a nested binding around the included header, so the header's inner views are reached
     * through its own fields.
     */
    @NonNull
    public final CardButtonsBinding includedHeader;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView badgeText;

    private ToolbarBinding(@NonNull AppBarLayout root, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView logoImage, @NonNull TextView titleText,
            @NonNull ComposeView composeView, @NonNull AppBarLayout appBar,
            @NonNull TextView subtitleText, @NonNull CardButtonsBinding includedHeader,
            @NonNull ImageView badgeImage, @NonNull TextView badgeText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.composeView = composeView;
        this.appBar = appBar;
        this.subtitleText = subtitleText;
        this.includedHeader = includedHeader;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.toolbarContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbarLogo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.toolbarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.toolbarCompose;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The cast falls after the first four lookups. A root that is not an AppBarLayout
            // therefore throws ClassCastException only once the content, logo, title and compose
            // views are all found.
            AppBarLayout appBar = (AppBarLayout) rootView;

            id = ViewIds.toolbarSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.toolbarHeader;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // The header binding is built as soon as its root is found. Anything
            // CardButtonsBinding.bind throws propagates directly, without the missing-id message
            // below.
            CardButtonsBinding binding_includedHeader = CardButtonsBinding.bind(includedHeader);

            id = ViewIds.toolbarBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.toolbarBadgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            return new ToolbarBinding((AppBarLayout) rootView, contentLayout, logoImage, titleText,
                    composeView, appBar, subtitleText, binding_includedHeader, badgeImage,
                    badgeText);
        }
        // Only a break reaches this point, so id holds exactly the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
