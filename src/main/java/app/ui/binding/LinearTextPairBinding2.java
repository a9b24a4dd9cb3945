/*
 * Binds a LinearLayout root containing a primary and a secondary text view. bind looks both up by
 * id and throws a NullPointerException naming the first one absent. It then casts the root and
 * stores it in both the private container field and the public rootView field, which getRoot
 * returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binding for linear layouts that include two text views and a container.
 */
public final class LinearTextPairBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    private LinearTextPairBinding2(
            @NonNull LinearLayout container,
            @NonNull LinearLayout rootView,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.container = container;
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static LinearTextPairBinding2 bind(@NonNull View root) {
        // Primary text is checked before secondary, so when both are absent only the primary id
        // appears in the message.
        int id = ViewIds.textPairPrimaryText;
        TextView primaryText = ViewBindings.findChildViewById(root, id);
        if (primaryText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.textPairSecondaryText;
        TextView secondaryText = ViewBindings.findChildViewById(root, id);
        if (secondaryText == null) {
            throw missingId(root, id);
        }
        return new LinearTextPairBinding2(
                (LinearLayout) root,
                (LinearLayout) root,
                primaryText,
                secondaryText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
