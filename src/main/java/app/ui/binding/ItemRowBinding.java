/*
 * Binds a LinearLayout row made of a header with an icon and a title, two items that each have an
 * icon and a text, a description view, and a third item that has only text. bind runs eleven
 * lookups, each nested inside the success of the one before, so the first missing id stops the
 * chain and is reported. The root is cast late and passed to the constructor twice, filling both
 * the private root and the public itemThree field. Any descendant with a matching id is accepted,
 * so the nesting inside the layout is not checked.
 */
package app.ui.binding;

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

import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemRowBinding implements ViewBinding {
    /**
     * Typed as SpannableTextView, so the view under ViewIds.rowDescription must be of that class;
     * otherwise the assignment from the generic findChildViewById throws ClassCastException.
     */
    @NonNull
    public final SpannableTextView description;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final LinearLayout itemOne;

    @NonNull
    public final ImageView itemOneIcon;

    @NonNull
    public final TextView itemOneText;

    /**
     * Refers to the same LinearLayout that getRoot returns, so changing its visibility, padding or
     * listeners affects the whole row.
     */
    @NonNull
    public final LinearLayout itemThree;

    /**
     * The only part of the third item that is found by id; it may sit anywhere under the root.
     */
    @NonNull
    public final TextView itemThreeText;

    @NonNull
    public final LinearLayout itemTwo;

    @NonNull
    public final ImageView itemTwoIcon;

    @NonNull
    public final TextView itemTwoText;

    /**
     * Private and returned by getRoot; the identical object is also stored in itemThree.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * The parameter order differs from the field declarations: description comes between
     * itemOneText and itemTwo, and root is repeated in itemThree's position. Any caller must keep
     * this order.
     */
    private ItemRowBinding(@NonNull final LinearLayout root,
            @NonNull final LinearLayout header, @NonNull final ImageView headerIcon,
            @NonNull final TextView headerTitle, @NonNull final LinearLayout itemOne,
            @NonNull final ImageView itemOneIcon, @NonNull final TextView itemOneText, @NonNull final SpannableTextView description, @NonNull final LinearLayout itemTwo,
            @NonNull final ImageView itemTwoIcon, @NonNull final TextView itemTwoText,
            @NonNull final LinearLayout itemThree, @NonNull final TextView itemThreeText) {
        this.root = root;
        this.header = header;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.itemOne = itemOne;
        this.itemOneIcon = itemOneIcon;
        this.itemOneText = itemOneText;
        this.description = description;
        this.itemTwo = itemTwo;
        this.itemTwoIcon = itemTwoIcon;
        this.itemTwoText = itemTwoText;
        this.itemThree = itemThree;
        this.itemThreeText = itemThreeText;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull final View rootView) {
        // id is overwritten before every lookup so that the failure path reports the right name:
        // with the header, header icon, header title and itemOne found but no itemOneIcon, id
        // equals ViewIds.itemOneIcon at the throw.
        int id = ViewIds.rowHeader;
        LinearLayout header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.rowHeaderIcon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon != null) {
                id = ViewIds.rowHeaderTitle;
                TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
                if (headerTitle != null) {
                    id = ViewIds.itemOne;
                    LinearLayout itemOne = ViewBindings.findChildViewById(rootView, id);
                    if (itemOne != null) {
                        id = ViewIds.itemOneIcon;
                        ImageView itemOneIcon = ViewBindings.findChildViewById(rootView, id);
                        if (itemOneIcon != null) {
                            id = ViewIds.itemOneText;
                            TextView itemOneText = ViewBindings.findChildViewById(rootView, id);
                            if (itemOneText != null) {
                                id = ViewIds.rowDescription;
                                // The assignment to SpannableTextView casts the result of the
                                // generic lookup, so a plain TextView at this id fails with
                                // ClassCastException instead of the missing-view message.
                                SpannableTextView description = ViewBindings.findChildViewById(rootView, id);
                                if (description != null) {
                                    id = ViewIds.itemTwo;
                                    LinearLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (itemTwo != null) {
                                        id = ViewIds.itemTwoIcon;
                                        ImageView itemTwoIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (itemTwoIcon != null) {
                                            id = ViewIds.itemTwoText;
                                            TextView itemTwoText = ViewBindings.findChildViewById(rootView, id);
                                            if (itemTwoText != null) {
                                                // The root layout doubles as the third item
                                                LinearLayout root = (LinearLayout) rootView;
                                                // The root cast just above only runs once ten
                                                // children are found, so for a wrong root type any
                                                // missing child is reported first.
                                                id = ViewIds.itemThreeText;
                                                TextView itemThreeText = ViewBindings.findChildViewById(rootView, id);
                                                if (itemThreeText != null) {
                                                    // Arguments follow the constructor's order; root
                                                    // appears both first and in the itemThree slot.
                                                    return new ItemRowBinding(root, header,
                                                        headerIcon, headerTitle, itemOne, itemOneIcon, itemOneText, description, itemTwo, itemTwoIcon, itemTwoText, root, itemThreeText);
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
        // Reached whenever any lookup returns null. getResourceName resolves whichever id was
        // assigned last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent the row is created detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the layout params come from parent while
        // returning the row root for bind. When attaching, parent must be non-null.
        View root = inflater.inflate(ResourceIds2.itemRowLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
