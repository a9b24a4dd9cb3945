/*
 * Gives typed access to a LinearLayout holding a NullableTextView value and two text views. bind
 * finds the three children by id, checking each for null in order. It then passes the root into
 * two constructor slots, so root and container are the same view. The first id that is not found
 * stops binding with an exception naming that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.NullableTextView;

/**
 * View binding for a linear layout holding a nullable value text and two text views.
 * The root layout is also exposed as {@link #container}.
 */
public final class NullableTextLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The view under this id must be a NullableTextView or a subclass; the lookup's cast fails
     * otherwise.
     */
    @NonNull
    public final NullableTextView valueText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView detailText;
    /**
     * An alias of the root rather than a found child, because bind passes the same view as root
     * and as container.
     */
    @NonNull
    public final LinearLayout container;

    private NullableTextLayoutBinding(@NonNull final LinearLayout root,
                                      @NonNull final NullableTextView valueText,
                                      @NonNull final TextView labelText,
                                      @NonNull final TextView detailText,
                                      @NonNull final LinearLayout container) {
        this.root = root;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static NullableTextLayoutBinding bind(@NonNull final View view) {
        // The int id is reused for each lookup so throwMissing always receives the id that just
        // failed.
        int id = ViewIds.nullableLayoutValueText;
        final NullableTextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) return throwMissing(view, id);

        id = ViewIds.nullableLayoutLabelText;
        final TextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) return throwMissing(view, id);

        id = ViewIds.nullableLayoutDetailText;
        final TextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) return throwMissing(view, id);

        // view is cast twice to the same type; both results are the one root object. The cast runs
        // only after all three children resolve.
        return new NullableTextLayoutBinding(
            (LinearLayout) view,
            valueText,
            labelText,
            detailText,
            (LinearLayout) view
        );
    }

    @NonNull
    private static NullableTextLayoutBinding throwMissing(@NonNull final View view, final int id) {
        // getResourceName turns the int id into a readable full name. The exception is thrown
        // inside this method, so it never returns normally.
        final String reason = "Missing required view with ID: " + view.getResources().getResourceName(id);
        throw new NullPointerException(reason);
    }
}
