/*
 * Gives typed access to a row holding a single label. inflate creates the row and calls bind,
 * which casts the root to LinearLayout, finds the label, and throws a NullPointerException naming
 * ViewIds.textRowLabel if the label is missing.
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

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.textRow}. */
public final class TextRowBinding2 implements ViewBinding {
    @NonNull private final LinearLayout root;
    /**
     * Same LinearLayout as root, set from the one cast in bind.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final TextView label;

    private TextRowBinding2(
            @NonNull LinearLayout root,
            @NonNull LinearLayout container,
            @NonNull TextView label) {
        this.root = root;
        this.container = container;
        this.label = label;
    }

    @NonNull
    public static TextRowBinding2 bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root of another type fails with ClassCastException
        // whether or not the label exists.
        LinearLayout container = (LinearLayout) rootView;
        int id = ViewIds.textRowLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            return new TextRowBinding2(
                    container,
                    container,
                    label);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row root is returned; parent only supplies the layout params,
        // and attaching needs a non-null parent.
        View view = inflater.inflate(ResourceIds2.textRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
