/*
 * Wraps the inflated button-row layout, whose root is a LinearLayout, and exposes its button and
 * caption as typed, non-null fields. inflate builds the view tree and hands it to bind, which
 * looks up each required child by ID and either builds the binding or throws, naming the first ID
 * it could not find.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * Typed binding for {@code LayoutIds.buttonRow}.
 */
public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView captionText;

    private ButtonRowBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
            @NonNull TextView captionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root itself, with parent used
        // only to supply layout parameters; attaching is done below, and it needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(LayoutIds.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so after a break out of the labelled block it
        // names the absent view in the exception.
        int id;
        missingId:
        {
            id = ViewIds.buttonRowActionButton;
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.buttonRowCaptionText;
            TextView captionText = ViewBindings.findChildViewById(view, id);
            if (captionText == null) {
                break missingId;
            }

            return new ButtonRowBinding((LinearLayout) view, actionButton, captionText);
        }
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
