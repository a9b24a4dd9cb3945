/*
 * Wraps one inflated item card layout and exposes its thumbnail, action button, name text, price
 * text and included toolbar layout as typed fields. Both inflate overloads create the layout from
 * its resource and pass the root to bind. bind finds each child in a fixed order, then builds the
 * instance or throws for the first missing child. The included toolbar is held as its own nested
 * binding rather than as a plain view, so its children are reached through that object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ViewIds;
import app.res.ResourceIds2;

public final class ItemCardBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    /**
     * A nested binding over the included layout, built by AppBarToolbarBinding.bind from the view
     * found under the shared toolbar id.
     */
    @NonNull
    public final AppBarToolbarBinding includedBar;

    private ItemCardBinding2(@NonNull LinearLayout rootLayout, @NonNull ImageView thumbnail,
            @NonNull Button actionButton, @NonNull TextView nameText, @NonNull TextView priceText,
            @NonNull AppBarToolbarBinding includedBar) {
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.priceText = priceText;
        this.includedBar = includedBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached instance, so the caller must add getRoot to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build the root's layout params from it, while the
        // false flag leaves attaching to the step below. When attachToParent is true, the caller
        // must supply a non-null parent.
        View root = inflater.inflate(ResourceIds2.item_card2, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ItemCardBinding2 bind(@NonNull View view) {
        // The id variable always holds the id last searched for. If the thumbnail and action
        // button exist but the name text does not, the chain falls through with itemNameText still
        // in id, and the exception names it.
        int id = ViewIds.itemThumbnail;

        ImageView thumbnail = ViewBindings.findChildViewById(view, id);

        if (thumbnail != null) {
            id = ViewIds.itemActionButton;

            Button actionButton = ViewBindings.findChildViewById(view, id);

            if (actionButton != null) {
                id = ViewIds.itemNameText;

                TextView nameText = ViewBindings.findChildViewById(view, id);

                if (nameText != null) {
                    id = ViewIds.itemPriceText;

                    TextView priceText = ViewBindings.findChildViewById(view, id);

                    if (priceText != null) {
                        id = ViewIds.toolbar;

                        View includedBarView = ViewBindings.findChildViewById(view, id);

                        if (includedBarView != null) {
                            // The view found under the toolbar id is the root of the included
                            // layout, so it is wrapped in its own binding instead of being stored
                            // directly.
                            AppBarToolbarBinding includedBar = AppBarToolbarBinding.bind(includedBarView);
                            // Throws ClassCastException if the root is not a LinearLayout.
                            return new ItemCardBinding2((LinearLayout) view,
                                    thumbnail,
                                    actionButton,
                                    nameText,
                                    priceText,
                                    includedBar);
                        }
                    }
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
