/*
 * Gives typed access to a row layout whose LinearLayout root holds a title, an icon and a
 * subtitle. The root fills both the private root and contentLayout, so the two are one object.
 * Callers either bind an existing view or call inflate, which builds the layout and then delegates
 * to bind. A child id that is not found stops binding with an exception naming that resource.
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

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * View binding for a row with a title, an icon and a subtitle.
 * The root layout is also exposed as {@link #contentLayout}.
 */
public final class ImageRowBinding implements ViewBinding {
    /**
     * Read through getRoot, which narrows the interface's return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Not a separate child: bind passes the root here as well, so changes to contentLayout apply
     * to the whole row.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;

    private ImageRowBinding(@NonNull final LinearLayout root,
                            @NonNull final LinearLayout contentLayout,
                            @NonNull final TextView titleText,
                            @NonNull final ImageView iconImage,
                            @NonNull final TextView subtitleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull final View view) {
        // Cast before any lookup, so a root of the wrong class fails with ClassCastException
        // before any child is searched.
        final LinearLayout root = (LinearLayout) view;

        int id = ViewIds.imageRowTitleText;
        final TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) return throwMissing(view, id);

        id = ViewIds.imageRowIconImage;
        final ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) return throwMissing(view, id);

        id = ViewIds.imageRowSubtitleText;
        final TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) return throwMissing(view, id);

        // The same root object fills both the root and contentLayout parameters.
        return new ImageRowBinding(
            root,
            root,
            titleText,
            iconImage,
            subtitleText
        );
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate returns the row itself rather than the parent, which
        // bind needs as its root.
        final View view = inflater.inflate(ResourceIds2.imageRowLayout, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null here despite being marked
            // nullable.
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    private static ImageRowBinding throwMissing(@NonNull final View view, final int id) {
        final String reason = "Missing required view with ID: " + view.getResources().getResourceName(id);
        throw new NullPointerException(reason);
    }
}
