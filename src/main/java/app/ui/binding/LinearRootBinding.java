/*
 * Wraps a layout root that must be a LinearLayout and does no child lookups, so bind succeeds for
 * any LinearLayout and getRoot returns that same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is a LinearLayout.
 */
public final class LinearRootBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LinearRootBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LinearRootBinding bind(@NonNull View root) {
        // The @NonNull annotation is not enforced at runtime, so null is rejected here with a
        // named message.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearRootBinding((LinearLayout) root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
