/*
 * Binds an item row whose root LinearLayout holds an icon, an inner LinearLayout and four text
 * labels. Only bind is offered, so the caller must inflate the row and pass its root here. Lookups
 * run in a fixed order, and the first missing id is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * Inner LinearLayout looked up by ViewIds.itemContent. It is a child of the root, not the root
     * itself.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * Stores references already resolved by bind; nothing is looked up here.
     */
    private ItemBinding(@NonNull LinearLayout rootView,
                        @NonNull ImageView iconImage,
                        @NonNull LinearLayout contentLayout,
                        @NonNull TextView labelOne,
                        @NonNull TextView labelTwo,
                        @NonNull TextView labelThree,
                        @NonNull TextView labelFour) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Runs six lookups in a fixed order. For example, if the icon, the content layout and labels
     * one and two are found but the fifth lookup returns null, id equals ViewIds.itemLabelThree
     * and the message names that resource.
     */
    @NonNull
    public static ItemBinding bind(@NonNull View view) {
        int i = ViewIds.itemIcon;
        int j = ViewIds.itemContent;
        int k = ViewIds.itemLabelOne;
        int l = ViewIds.itemLabelTwo;
        int m = ViewIds.itemLabelThree;
        int n = ViewIds.itemLabelFour;

        // id keeps the last looked-up view id so a missing view can be named in the exception
        int id = 0;
        ImageView iconImage;
        LinearLayout contentLayout;
        TextView labelOne;
        TextView labelTwo;
        TextView labelThree;
        TextView labelFour;
        if ((iconImage = (ImageView) ViewBindings.findChildViewById(view, id = i)) != null) {
            if ((contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id = j)) != null) {
                if ((labelOne = (TextView) ViewBindings.findChildViewById(view, id = k)) != null) {
                    if ((labelTwo = (TextView) ViewBindings.findChildViewById(view, id = l)) != null) {
                        if ((labelThree = (TextView) ViewBindings.findChildViewById(view, id = m)) != null) {
                            if ((labelFour = (TextView) ViewBindings.findChildViewById(view, id = n)) != null) {
                                // The root is cast to LinearLayout only after all six children are
                                // found; any other root type raises ClassCastException.
                                return new ItemBinding((LinearLayout) view, iconImage, contentLayout, labelOne, labelTwo, labelThree, labelFour);
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing view into its resource name for the message.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
