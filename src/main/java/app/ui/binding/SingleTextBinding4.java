/*
 * Wraps a layout whose root is itself a single TextView. inflate builds single_text4, and bind
 * casts the root and exposes it both as the root and as text. No child lookups take place, so the
 * only failures are a null view or a root of another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIds2;

public final class SingleTextBinding4 implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private SingleTextBinding4(@NonNull TextView rootView,
                               @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        // attachToRoot is forced false so the TextView itself is returned; it is then added to
        // root by hand when asked, which requires a non-null root.
        View rootView = inflater.inflate(ResourceIds2.single_text4, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static SingleTextBinding4 bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView text = (TextView) rootView;
        return new SingleTextBinding4(text, text);
    }
}
