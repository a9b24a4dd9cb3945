/*
 * Binds a label and value pair laid out in a LinearLayout. inflate builds it from
 * ResourceIds2.linearPair and passes it to bind. bind finds the label and the value by id, uses
 * the root itself as contentLayout, and throws an exception naming the first missing id. The
 * constructor also fills an optional title reference.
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

public final class LinearPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView valueText;

    /** The whole pair as one spoken item, where the layout names it. */
    public View title;

    private LinearPairBinding(@NonNull LinearLayout root, @NonNull TextView labelText,
            @NonNull LinearLayout contentLayout, @NonNull TextView valueText) {
        this.root = root;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        // Unlike the checked fields, this uses findViewById on the root, which yields null when no
        // view has that id, so callers must allow for a null title. It is read once at
        // construction, and the field is not final.
        this.title = root.findViewById(ViewIds.pairTitle);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearPairBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.pairLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The cast runs after the label lookup, so a non-LinearLayout root throws
            // ClassCastException before the value view is checked.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.pairValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new LinearPairBinding((LinearLayout) rootView, labelText, contentLayout,
                    valueText);
        }
        // Only the first missing view is reported. If both the label and the value are absent, the
        // message names ViewIds.pairLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, with the add done below when requested. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(ResourceIds2.linearPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
