/*
 * Binds a LinearLayout holding a title, a NullableTextView and a value text. The root is cast
 * first and stored as both the private root and the public container field. bind looks up the
 * title, the nullable text and the value in that order, and throws with the resource name of the
 * first one that is absent.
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

import au.com.mivozo.marketplace.common.presentation.widget.NullableTextView;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;

    /**
     * The same object as container, returned by getRoot.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as NullableTextView, so the view at ViewIds.pairNullableText must be of that class or
     * the assignment from the generic lookup throws ClassCastException.
     */
    @NonNull
    public final NullableTextView nullableText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    private TextPairBinding(@NonNull final LinearLayout root,
            @NonNull final LinearLayout container, @NonNull final TextView titleText,
            @NonNull final NullableTextView nullableText, @NonNull final TextView valueText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.nullableText = nullableText;
        this.valueText = valueText;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull final View rootView) {
        // The cast happens before any lookup, so a wrong root type fails before any child id is
        // checked.
        LinearLayout container = (LinearLayout) rootView;
        // With the title present but no nullable text, id equals ViewIds.pairNullableText when the
        // throw runs.
        int id = ViewIds.pairTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.pairNullableText;
            NullableTextView nullableText = ViewBindings.findChildViewById(rootView, id);
            if (nullableText != null) {
                id = ViewIds.pairValue;
                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    // container is passed as both root and container.
                    return new TextPairBinding(container, container, titleText,
                        nullableText, valueText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextPairBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then optionally added by hand; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds2.textPairLayout, parent, false);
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
