/*
 * Binds a panel view that already exists. It has a LinearLayout root holding two buttons, an icon
 * and four text views, and has no inflate method, so callers must build the view themselves and
 * pass it to bind. bind fills every field from id lookups except contentLayout, which is the root
 * itself. If a view is missing, bind throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ButtonPanelBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button primaryButton;

    /**
     * This is the same LinearLayout as root, taken by casting the root view.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final Button secondaryButton;

    private ButtonPanelBinding3(@NonNull LinearLayout root, @NonNull Button primaryButton,
            @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView detailText, @NonNull TextView priceText,
            @NonNull Button secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonPanelBinding3 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.panelPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // The cast sits between lookups. A root that is not a LinearLayout therefore throws
            // ClassCastException as soon as the primary button is found, before any later missing
            // view can be reported.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.panelIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.panelTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.panelSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.panelDetail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.panelPrice;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.panelSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            return new ButtonPanelBinding3((LinearLayout) rootView, primaryButton, contentLayout,
                    iconImage, titleText, subtitleText, detailText, priceText, secondaryButton);
        }
        // The resource name is taken from the root view's Resources. Only the first missing view
        // is named: if both the title and the price are absent, the message names the title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
