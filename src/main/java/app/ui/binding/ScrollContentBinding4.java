/*
 * Gives typed access to a scrolling screen with a button, a title, an image and a body text.
 * inflate creates the layout and calls bind. bind finds the button, casts the root to
 * NestedScrollView, then finds the remaining three children, throwing a NullPointerException that
 * names the first one missing. The same scroll view fills both root and content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/** Generated ViewBinding wrapper for a scrolling content layout. */
public final class ScrollContentBinding4 implements ViewBinding {
    @NonNull private final NestedScrollView root;
    @NonNull public final Button button;
    /**
     * Same object as root, taken from the one cast in bind.
     */
    @NonNull public final NestedScrollView content;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView icon;
    @NonNull public final TextView bodyText;

    private ScrollContentBinding4(
            @NonNull NestedScrollView root,
            @NonNull Button button,
            @NonNull NestedScrollView content,
            @NonNull TextView titleText,
            @NonNull ImageView icon,
            @NonNull TextView bodyText) {
        this.root = root;
        this.button = button;
        this.content = content;
        this.titleText = titleText;
        this.icon = icon;
        this.bodyText = bodyText;
    }

    @NonNull
    public static ScrollContentBinding4 bind(@NonNull View rootView) {
        // id holds the current lookup, so the throw names the first missing child; with the button
        // and title present but no icon, it names ViewIds.scrollContentIcon.
        int id = ViewIds.scrollContentButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            // The cast happens only after the button was found, so a root that is not a
            // NestedScrollView fails with ClassCastException only in that case.
            NestedScrollView content = (NestedScrollView) rootView;
            id = ViewIds.scrollContentTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.scrollContentIcon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ViewIds.scrollContentBody;
                    TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (bodyText != null) {
                        return new ScrollContentBinding4(
                                content,
                                button,
                                content,
                                titleText,
                                icon,
                                bodyText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollContentBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The unattached inflate returns the layout root itself for bind, with parent only
        // supplying the layout params.
        View root = inflater.inflate(ResourceIds2.scroll_content4, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the view is added before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding4 inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so nothing is attached.
        return inflate(inflater, null, false);
    }
}
