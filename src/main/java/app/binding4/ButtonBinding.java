/*
 * Binds the button layout: a LinearLayout root holding one required Button found by id. Callers
 * either inflate, which creates the root detached and adds it to parent only on request, or bind
 * an existing view. Both paths end with the same lookup and cast.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button button;

    private ButtonBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button
    ) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the inflater returning this layout's own root for bind; layout params from a
        // non-null parent still apply.
        final View root = inflater.inflate(res.LayoutIds.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        int id = res.ViewIds.button;
        // findChildViewById searches beneath rootView, so the button must be a descendant and not
        // the root itself.
        final Button buttonView = ViewBindings.findChildViewById(rootView, id);
        if (buttonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast comes after the lookup, so a wrong root type shows up as a
        // ClassCastException only once the button has been found.
        return new ButtonBinding((LinearLayout) rootView, buttonView);
    }
}
