/*
 * Gives typed access to a RelativeLayout holding an action button, a logo, four text views and a
 * nested left panel. bind looks up each child by id in order and checks it for null. It then casts
 * the root and passes it into both the root and rightPanel slots. Because of that, rightPanel is
 * the whole layout, while leftPanel is a separate child found by id. The first id that is not
 * found stops binding with an exception naming that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * View binding for a relative layout with a button, a logo and text views.
 * The root layout is also exposed as {@link #rightPanel}.
 */
public final class RelativeButtonsBinding implements ViewBinding {
    /**
     * Typed RelativeLayout, so getRoot narrows the interface's return type to RelativeLayout and
     * the bound view must be one.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView priceText;
    /**
     * A real child found by id, unlike rightPanel; it must be a RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout leftPanel;
    /**
     * Refers to the root itself, so hiding rightPanel hides every view here, leftPanel included.
     */
    @NonNull
    public final RelativeLayout rightPanel;

    private RelativeButtonsBinding(@NonNull final RelativeLayout root,
                                   @NonNull final Button actionButton,
                                   @NonNull final ImageView logoImage,
                                   @NonNull final TextView titleText,
                                   @NonNull final TextView subtitleText,
                                   @NonNull final TextView detailText,
                                   @NonNull final TextView priceText,
                                   @NonNull final RelativeLayout leftPanel,
                                   @NonNull final RelativeLayout rightPanel) {
        this.root = root;
        this.actionButton = actionButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RelativeButtonsBinding bind(@NonNull final View view) {
        // The int id is reused for each lookup so throwMissing receives the id that failed, and
        // only the first failure is reported.
        int id = ViewIds.relativeButtonsActionButton;
        final Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) return throwMissing(view, id);

        id = ViewIds.relativeButtonsLogoImage;
        final ImageView logoImage = ViewBindings.findChildViewById(view, id);
        if (logoImage == null) return throwMissing(view, id);

        id = ViewIds.relativeButtonsTitleText;
        final TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) return throwMissing(view, id);

        id = ViewIds.relativeButtonsSubtitleText;
        final TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) return throwMissing(view, id);

        id = ViewIds.relativeButtonsDetailText;
        final TextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) return throwMissing(view, id);

        id = ViewIds.relativeButtonsPriceText;
        final TextView priceText = ViewBindings.findChildViewById(view, id);
        if (priceText == null) return throwMissing(view, id);

        // Last child lookup; leftPanel is searched like any other child.
        id = ViewIds.relativeButtonsLeftPanel;
        final RelativeLayout leftPanel = ViewBindings.findChildViewById(view, id);
        if (leftPanel == null) return throwMissing(view, id);

        // Cast only after all seven lookups succeed, so a root of the wrong class fails with
        // ClassCastException at this point.
        final RelativeLayout rightPanel = (RelativeLayout) view;

        // rightPanel and the second cast of view are the same object, placed in both the root slot
        // and the rightPanel slot.
        return new RelativeButtonsBinding(
            rightPanel,
            actionButton,
            logoImage,
            titleText,
            subtitleText,
            detailText,
            priceText,
            leftPanel,
            (RelativeLayout) view
        );
    }

    @NonNull
    private static RelativeButtonsBinding throwMissing(@NonNull final View view, final int id) {
        // getResourceName gives the full resource name for the message; the method always throws,
        // and its binding return type only lets bind call it in a return statement.
        final String reason = "Missing required view with ID: " + view.getResources().getResourceName(id);
        throw new NullPointerException(reason);
    }
}
