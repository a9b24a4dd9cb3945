/*
 * Wraps a layout whose root can be any View, with no child lookups and no cast, so bind accepts
 * every non-null view. inflate builds the layout resource and forwards the root to bind, which
 * returns a holder whose getRoot hands back that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIds2;

/**
 * Binding for a layout whose root is a plain view.
 */
public final class ViewRootBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ViewRootBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ViewRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRootBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. The root, not the parent, is returned and is
        // added explicitly when attach is requested.
        View view = inflater.inflate(ResourceIds2.viewRootLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewRootBinding bind(@NonNull View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewRootBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
