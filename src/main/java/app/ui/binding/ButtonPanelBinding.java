/*
 * Gives typed access to the views of a panel layout whose root is a LinearLayout. The root view is
 * resolved once, its six children are looked up by resource id, and all of them are kept in final
 * fields so callers need no further lookups. Callers either hand an existing view to bind, or call
 * inflate, which builds the layout and then delegates to bind. The first child id that is not
 * found stops binding with an exception naming that resource.
 */
package app.ui.binding;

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

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * View binding for a panel of buttons with a message text.
 */
public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot, which narrows the interface's return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button dismissButton;

    private ButtonPanelBinding(@NonNull final LinearLayout root,
                               @NonNull final Button firstButton,
                               @NonNull final Button secondButton,
                               @NonNull final Button thirdButton,
                               @NonNull final Button fourthButton,
                               @NonNull final TextView messageText,
                               @NonNull final Button dismissButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.messageText = messageText;
        this.dismissButton = dismissButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull final View view) {
        // One int is reused for every lookup so throwMissing receives exactly the id that failed.
        // The generic result is cast to the declared type at assignment, so a view of another
        // class under this id throws ClassCastException instead of producing null.
        int id = ViewIds.buttonPanelFirstButton;
        final Button firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton == null) return throwMissing(view, id);

        id = ViewIds.buttonPanelSecondButton;
        final Button secondButton = ViewBindings.findChildViewById(view, id);
        if (secondButton == null) return throwMissing(view, id);

        id = ViewIds.buttonPanelThirdButton;
        final Button thirdButton = ViewBindings.findChildViewById(view, id);
        if (thirdButton == null) return throwMissing(view, id);

        id = ViewIds.buttonPanelFourthButton;
        final Button fourthButton = ViewBindings.findChildViewById(view, id);
        if (fourthButton == null) return throwMissing(view, id);

        id = ViewIds.buttonPanelMessageText;
        final TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) return throwMissing(view, id);

        id = ViewIds.buttonPanelDismissButton;
        final Button dismissButton = ViewBindings.findChildViewById(view, id);
        if (dismissButton == null) return throwMissing(view, id);

        // The root cast runs only after every child is found, so a root that is not a LinearLayout
        // fails here even when all ids resolve.
        return new ButtonPanelBinding(
            (LinearLayout) view,
            firstButton,
            secondButton,
            thirdButton,
            fourthButton,
            messageText,
            dismissButton
        );
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, inflate returns the new layout rather than the parent, and bind
        // needs that layout as its root; attaching is then done by hand.
        final View view = inflater.inflate(ResourceIds2.buttonPanelLayout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null even though it is marked
            // nullable.
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    private static ButtonPanelBinding throwMissing(@NonNull final View view, final int id) {
        final String reason = "Missing required view with ID: " + view.getResources().getResourceName(id);
        throw new NullPointerException(reason);
    }
}
