/*
 * Binds a LinearLayout holding a title and a subtitle text view, found in that order. The root is
 * cast only after both are found, and a missing view is reported by its resource name.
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

public final class TwoTextLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private TwoTextLayoutBinding(@NonNull final LinearLayout root,
            @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TwoTextLayoutBinding bind(@NonNull final View rootView) {
        // With the title found but no subtitle, id equals ViewIds.twoTextSubtitle at the throw.
        int id = ViewIds.twoTextTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.twoTextSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // A root that is not a LinearLayout throws ClassCastException here, after both
                // children were found.
                return new TwoTextLayoutBinding((LinearLayout) rootView, titleText, subtitleText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoTextLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds2.twoTextLayout, parent, false);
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
