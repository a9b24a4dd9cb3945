/*
 * Holds typed references to a dialog card layout's title, message, two buttons and card container,
 * all looked up once from a root view that has already been inflated. The static bind method is
 * the only way to build an instance. It looks up each child in a fixed order, then either returns
 * a binding over all five or throws an exception naming the first one it could not find. getRoot
 * returns that same root, which bind requires to be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final CardView cardView;

    private CardDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView title, @NonNull Button positiveButton,
            @NonNull Button negativeButton, @NonNull TextView message,
            @NonNull CardView cardView) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.message = message;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardDialogBinding bind(@NonNull View view) {
        // The id variable is reassigned before each lookup, so on failure it still holds the id of
        // the first child that was not found. For example, if the title is present and the
        // positive button is absent, the exception names dialogPositiveButton.
        int id = ViewIds.dialogTitle;

        // ViewBindings.findChildViewById searches the descendants of the given view, so the root's
        // own id never matches here.
        TextView title = ViewBindings.findChildViewById(view, id);

        if (title != null) {
            id = ViewIds.dialogPositiveButton;

            Button positiveButton = ViewBindings.findChildViewById(view, id);

            if (positiveButton != null) {
                id = ViewIds.dialogNegativeButton;

                Button negativeButton = ViewBindings.findChildViewById(view, id);

                if (negativeButton != null) {
                    id = ViewIds.dialogMessage;

                    TextView message = ViewBindings.findChildViewById(view, id);

                    if (message != null) {
                        id = ViewIds.dialogCard;

                        CardView cardView = ViewBindings.findChildViewById(view, id);

                        if (cardView != null) {
                            // The cast throws ClassCastException if the root passed in is not a
                            // ConstraintLayout, even when all five children were found.
                            return new CardDialogBinding((ConstraintLayout) view,
                                    title,
                                    positiveButton,
                                    negativeButton,
                                    message,
                                    cardView);
                        }
                    }
                }
            }
        }

        // getResourceName returns the full package:type/entry name, so the message identifies
        // exactly which view was missing.
        String name = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
