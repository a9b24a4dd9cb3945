/*
 * Binds the button bar layout to typed references for its two buttons. inflate creates the layout
 * and calls bind, which looks up the first button and then the second, and throws a
 * NullPointerException naming the first one it cannot find.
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

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.buttonBar}. */
public final class ButtonBarBinding4 implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;

    private ButtonBarBinding4(
            @NonNull LinearLayout root,
            @NonNull Button firstButton,
            @NonNull Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public static ButtonBarBinding4 bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the throw below reports the first missing button;
        // with only the first button present, it names ViewIds.buttonBarSecondButton.
        int id = ViewIds.buttonBarFirstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.buttonBarSecondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                // The root cast to LinearLayout happens only here, after both buttons were found.
                return new ButtonBarBinding4(
                        (LinearLayout) rootView,
                        firstButton,
                        secondButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ButtonBarBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root comes back and can be cast; attachToParent
        // then adds it by hand, which needs a non-null parent.
        View view = inflater.inflate(ResourceIds2.buttonBar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ButtonBarBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
