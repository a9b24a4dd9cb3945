/*
 * Binds a section row: a LinearLayout root holding a separator, a title and a value text. bind
 * finds the three children by id and stores the root both as rootView and as contentLayout. The
 * first missing id is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class SectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView titleText;

    /**
     * Same object as the root; bind assigns the cast root view instead of looking one up.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView valueText;

    private SectionBinding(@NonNull LinearLayout rootView,
                           @NonNull View separatorView,
                           @NonNull TextView titleText,
                           @NonNull LinearLayout contentLayout,
                           @NonNull TextView valueText) {
        this.rootView = rootView;
        this.separatorView = separatorView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload. Passing attachToParent true needs a non-null parent because
     * addView is called on it.
     */
    @NonNull
    public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        final int layoutId = ResourceIds2.sectionLayout;
        // attachToRoot stays false so the LinearLayout root, not the parent, is returned and
        // bound.
        final View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SectionBinding bind(@NonNull View view) {
        int i = ViewIds.sectionSeparator;
        int j = ViewIds.sectionTitle;
        int k = ViewIds.sectionValue;

        // id keeps the last looked-up view id so a missing view can be named in the exception
        int id = 0;
        LinearLayout contentLayout;
        View separatorView;
        TextView titleText;
        TextView valueText;

        // For example, if the separator and title resolve but ViewIds.sectionValue does not, id is
        // ViewIds.sectionValue and the message names that resource.
        if ((separatorView = ViewBindings.findChildViewById(view, id = i)) != null) {
            if ((titleText = (TextView) ViewBindings.findChildViewById(view, id = j)) != null) {
                // The root is cast between the second and third lookups, so a non-LinearLayout
                // root fails with ClassCastException before valueText is searched for.
                contentLayout = (LinearLayout) view;
                if ((valueText = (TextView) ViewBindings.findChildViewById(view, id = k)) != null) {
                    return new SectionBinding(contentLayout,
                            separatorView,
                            titleText,
                            contentLayout,
                            valueText);
                }
            }
        }
        // Maps the missing view's id to its resource name for the exception message.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
