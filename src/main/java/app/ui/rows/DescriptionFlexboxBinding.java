/*
 * Gives typed access to the layout inflated from DrawableIds.resId, a LinearLayout root containing
 * a divider, a label, a WrapDescriptionFirstFlexbox, and value and subtitle texts, all looked up
 * by ItemIds. Only the three-argument inflate exists, and it hands the tree to bind. bind checks
 * the five views in a fixed order and throws at the first one missing. Unlike most bindings here,
 * no field other than rootView holds the root.
 */
package app.ui.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.bankingcommon.presentation.base.WrapDescriptionFirstFlexbox;

import app.resourceids.DrawableIds;
import app.resourceids.ItemIds;

public final class DescriptionFlexboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final WrapDescriptionFirstFlexbox descriptionFlexbox;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    private DescriptionFlexboxBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull TextView label, @NonNull WrapDescriptionFirstFlexbox descriptionFlexbox,
            @NonNull TextView valueText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.label = label;
        this.descriptionFlexbox = descriptionFlexbox;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DescriptionFlexboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens below, and only when
        // attachToParent is true.
        View root = inflater.inflate(DrawableIds.resId, parent, false);
        // parent must be non-null in this branch, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DescriptionFlexboxBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id tracks the ID of the lookup in progress, so a break leaves it naming the missing
        // view.
        missingId: {
            id = ItemIds.divider;
            // divider is typed as plain View, so whatever view type carries this ID is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ItemIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ItemIds.descriptionFlexbox;
            // A view under this ID that is not a WrapDescriptionFirstFlexbox throws
            // ClassCastException at this assignment rather than the missing-view error.
            WrapDescriptionFirstFlexbox descriptionFlexbox = ViewBindings.findChildViewById(rootView, id);
            if (descriptionFlexbox == null) {
                break missingId;
            }

            id = ItemIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ItemIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a missing view is always
            // reported before a root that is not a LinearLayout.
            return new DescriptionFlexboxBinding((LinearLayout) rootView, divider, label,
                    descriptionFlexbox, valueText, subtitleText);
        }
        // For example, if divider, label and descriptionFlexbox are found but valueText is not, id
        // holds ItemIds.valueText and its name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
