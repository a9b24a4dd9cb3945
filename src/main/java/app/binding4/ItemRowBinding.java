/*
 * Resolves the product item row layout into eight typed child views under a LinearLayout root.
 * inflate builds the view tree without attaching it, optionally adds it to parent, and hands the
 * root to bind. bind walks the ids in a fixed sequence and throws a NullPointerException naming
 * the first id not found. Only then does it cast the root and call the private constructor, and
 * the object is not changed afterwards.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the product_item_row layout: a LinearLayout root with leading, trailing, middle and footer
 * rows plus icon, label, badge and caption. All of them are required.
 */
public final class ItemRowBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, unlike the child fields, which are public.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final LinearLayout leadingRow;
    @NonNull public final TextView label;
    @NonNull public final LinearLayout trailingRow;
    @NonNull public final LinearLayout middleRow;
    @NonNull public final LinearLayout footerRow;
    @NonNull public final ImageView badge;
    @NonNull public final TextView caption;

    private ItemRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icon,
            @NonNull LinearLayout leadingRow,
            @NonNull TextView label,
            @NonNull LinearLayout trailingRow,
            @NonNull LinearLayout middleRow,
            @NonNull LinearLayout footerRow,
            @NonNull ImageView badge,
            @NonNull TextView caption
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.leadingRow = leadingRow;
        this.label = label;
        this.trailingRow = trailingRow;
        this.middleRow = middleRow;
        this.footerRow = footerRow;
        this.badge = badge;
        this.caption = caption;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the row root itself instead of parent, which is what
        // bind expects; layout params still come from a non-null parent.
        final View root = inflater.inflate(res.LayoutIds.product_item_row, parent, false);
        // A true attachToParent requires parent to be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Each step reuses id, so the message built from getResourceName reports exactly the id
        // whose lookup failed; with several views absent, only the earliest in this order is
        // reported.
        int id = res.ViewIds.icon;
        final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.leadingRow;
        final LinearLayout leadingRowView = ViewBindings.findChildViewById(rootView, id);
        if (leadingRowView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.label;
        final TextView labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.trailingRow;
        final LinearLayout trailingRowView = ViewBindings.findChildViewById(rootView, id);
        if (trailingRowView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.middleRow;
        final LinearLayout middleRowView = ViewBindings.findChildViewById(rootView, id);
        if (middleRowView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = res.ViewIds.footerRow;
        final LinearLayout footerRowView = ViewBindings.findChildViewById(rootView, id);
        if (footerRowView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The badge field is filled from the rowBadge id.
        id = res.ViewIds.rowBadge;
        final ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
        if (badgeView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Each lookup is typed by its assignment, so a view found under the right id but of a
        // different class fails with a ClassCastException rather than the missing-view message.
        id = res.ViewIds.caption;
        final TextView captionView = ViewBindings.findChildViewById(rootView, id);
        if (captionView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast comes last, after every child has been found.
        return new ItemRowBinding(
            (LinearLayout) rootView,
            iconView,
            leadingRowView,
            labelView,
            trailingRowView,
            middleRowView,
            footerRowView,
            badgeView,
            captionView
        );
    }
}
