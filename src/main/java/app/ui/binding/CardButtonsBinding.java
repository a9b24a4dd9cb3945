/*
 * Gives typed access to a card with three buttons and two dividers, built from a view that is
 * already inflated; unlike most bindings here, it offers only bind and no inflate. bind casts the
 * root to CardView first, then looks up the five children in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/** Generated ViewBinding wrapper for a card holding three buttons. */
public final class CardButtonsBinding implements ViewBinding {
    @NonNull private final CardView root;
    /**
     * Same CardView instance as root; both fields are filled from the single cast in bind.
     */
    @NonNull public final CardView content;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    /**
     * The dividers are plain View references, so no cast is made and a view of any type under
     * these ids is accepted.
     */
    @NonNull public final View firstDivider;
    @NonNull public final View secondDivider;
    @NonNull public final Button thirdButton;

    private CardButtonsBinding(
            @NonNull CardView root,
            @NonNull CardView content,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull View firstDivider,
            @NonNull View secondDivider,
            @NonNull Button thirdButton) {
        this.root = root;
        this.content = content;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdButton = thirdButton;
    }

    @NonNull
    public static CardButtonsBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a CardView fails with
        // ClassCastException even when every child is present.
        CardView content = (CardView) rootView;
        // id follows the current lookup, so the message names the first missing child; for
        // example, if both of the first two buttons exist but the first divider does not, it names
        // ViewIds.cardFirstDivider.
        int id = ViewIds.cardFirstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.cardSecondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = ViewIds.cardFirstDivider;
                View firstDivider = ViewBindings.findChildViewById(rootView, id);
                if (firstDivider != null) {
                    id = ViewIds.cardSecondDivider;
                    View secondDivider = ViewBindings.findChildViewById(rootView, id);
                    if (secondDivider != null) {
                        // The third button is looked up last, after both dividers, so a layout
                        // missing both a divider and this button reports the divider.
                        id = ViewIds.cardThirdButton;
                        Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                            return new CardButtonsBinding(
                                    content,
                                    content,
                                    firstButton,
                                    secondButton,
                                    firstDivider,
                                    secondDivider,
                                    thirdButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }
}
