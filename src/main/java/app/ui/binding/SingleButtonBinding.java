/*
 * Wraps a layout whose LinearLayout root holds one required Button. inflate builds the
 * singleButton layout, optionally adds it to the given parent, and passes it to bind, which finds
 * the button or throws NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class SingleButtonBinding
implements ViewBinding {
    @NonNull
    public final Button button;
    @NonNull
    private final LinearLayout rootView;

    private SingleButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View rootView) {
        int id = ViewIds.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast comes after the button check, so a missing button is reported before a
        // wrong root type could throw ClassCastException.
        return new SingleButtonBinding((LinearLayout)rootView, button);
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(ResourceIds2.singleButton, viewGroup, false);
        // attachToParent true needs a non-null viewGroup, or addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SingleButtonBinding.bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
