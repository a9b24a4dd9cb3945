/*
 * Binds a LinearLayout row from ResourceIds2.titledRow with a single text view looked up by id.
 * inflate() creates the layout, and bind() either returns the binding or throws a
 * NullPointerException naming the missing view. The root layout doubles as the container field.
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

/** Row layout with a title text; the container is the root layout itself. */
public final class TitledRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Found under titledRowTitle.
     */
    @NonNull
    public final TextView confirmationDetailsGeneralNotes;

    @NonNull
    public final LinearLayout container;

    private TitledRowBinding(@NonNull LinearLayout root, @NonNull TextView confirmationDetailsGeneralNotes,
            @NonNull LinearLayout container) {
        this.root = root;
        this.confirmationDetailsGeneralNotes = confirmationDetailsGeneralNotes;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitledRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding afterwards keeps root as the inflated view
        // for bind(). parent must be non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIds2.titledRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.titledRowTitle;
            TextView confirmationDetailsGeneralNotes = ViewBindings.findChildViewById(rootView, id);
            if (confirmationDetailsGeneralNotes == null) {
                break missingId;
            }

            // The one cast object becomes both root and container, so both refer to the same view.
            return new TitledRowBinding((LinearLayout) rootView, confirmationDetailsGeneralNotes, (LinearLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
