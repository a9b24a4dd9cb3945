/*
 * Binds an already inflated button bar whose LinearLayout root holds a single submit button,
 * looked up by ViewIds.buttonBarButton. bind throws a NullPointerException naming the resource
 * when the button is missing, and it casts the root only after the lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PaperlessButtonBarBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final Button submitButton;

    private PaperlessButtonBarBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaperlessButtonBarBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.buttonBarButton;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A root that is not a LinearLayout fails here with a ClassCastException.
        return new PaperlessButtonBarBinding((LinearLayout) rootView, submitButton);
    }
}
