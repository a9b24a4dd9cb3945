/*
 * Wraps the views of the button_pair layout, a LinearLayout holding two buttons. inflate turns the
 * layout into a view tree and hands its root to bind. bind finds both buttons by id and keeps them
 * with the root in final fields. bind can also be called directly on a tree inflated elsewhere,
 * and either way a missing button ends in a NullPointerException that names the missing id.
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

public final class ButtonPairBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button firstButton;

    private ButtonPairBinding2(@NonNull LinearLayout rootView,
                               @NonNull Button secondButton,
                               @NonNull Button firstButton) {
        this.rootView = rootView;
        this.secondButton = secondButton;
        this.firstButton = firstButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPairBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the layout's root gets no parent layout params and comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPairBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        // Passing false makes the inflater return the layout's own root rather than the parent,
        // which is what bind needs; a given parent still supplies layout params, and attaching is
        // done by hand below, which throws if attachToRoot is true but root is null.
        View rootView = inflater.inflate(ResourceIds2.button_pair, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ButtonPairBinding2 bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when one returns null the error
        // below names exactly that view; for example, a missing second button leaves id at the
        // second button's id.
        int id = ViewIds.button_pair_first;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.button_pair_second;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                // The constructor takes the second button before the first, the reverse of the
                // lookup order, and both are Button, so swapped arguments would still compile.
                return new ButtonPairBinding2((LinearLayout) rootView, secondButton, firstButton);
            }
        }

        // Reached only after a lookup returned null; getResourceName turns the integer id into the
        // resource name shown in the message.
        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
