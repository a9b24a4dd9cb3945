/*
 * Gives typed access to a LinearLayout holding four ImageTextView items. bind looks up the first
 * three items by id, casts the root, and then looks up the fourth. It passes the root into two
 * constructor slots, so root and footer are the same view. A child id that is not found stops
 * binding with an exception naming that resource. Binding only works on an already built view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.ImageTextView;

/**
 * View binding for a linear layout holding four image text items.
 * The root layout is also exposed as {@link #footer}.
 */
public final class ImageTextGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The view under this id must be an ImageTextView or a subclass; the cast on assignment throws
     * ClassCastException otherwise.
     */
    @NonNull
    public final ImageTextView firstItem;
    @NonNull
    public final ImageTextView secondItem;
    @NonNull
    public final ImageTextView thirdItem;
    /**
     * An alias of the root: bind passes the same LinearLayout here and as root, so hiding footer
     * hides all four items.
     */
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final ImageTextView fourthItem;

    private ImageTextGroupBinding(@NonNull final LinearLayout root,
                                  @NonNull final ImageTextView firstItem,
                                  @NonNull final ImageTextView secondItem,
                                  @NonNull final ImageTextView thirdItem,
                                  @NonNull final LinearLayout footer,
                                  @NonNull final ImageTextView fourthItem) {
        this.root = root;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.footer = footer;
        this.fourthItem = fourthItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextGroupBinding bind(@NonNull final View view) {
        int id = ViewIds.imageTextGroupFirstItem;
        final ImageTextView firstItem = ViewBindings.findChildViewById(view, id);
        if (firstItem == null) return throwMissing(view, id);

        id = ViewIds.imageTextGroupSecondItem;
        final ImageTextView secondItem = ViewBindings.findChildViewById(view, id);
        if (secondItem == null) return throwMissing(view, id);

        id = ViewIds.imageTextGroupThirdItem;
        final ImageTextView thirdItem = ViewBindings.findChildViewById(view, id);
        if (thirdItem == null) return throwMissing(view, id);

        // The root is cast after the first three items resolve. A root of the wrong class is
        // therefore reported only when those succeed, and before the fourth item is searched.
        final LinearLayout root = (LinearLayout) view;

        id = ViewIds.imageTextGroupFourthItem;
        final ImageTextView fourthItem = ViewBindings.findChildViewById(view, id);
        if (fourthItem == null) return throwMissing(view, id);

        // root appears twice, filling both the root and footer parameters.
        return new ImageTextGroupBinding(
            root,
            firstItem,
            secondItem,
            thirdItem,
            root,
            fourthItem
        );
    }

    @NonNull
    private static ImageTextGroupBinding throwMissing(@NonNull final View view, final int id) {
        // Always throws; the binding return type only lets bind write the call as a return
        // statement. getResourceName supplies the full resource name for the message.
        final String reason = "Missing required view with ID: " + view.getResources().getResourceName(id);
        throw new NullPointerException(reason);
    }
}
