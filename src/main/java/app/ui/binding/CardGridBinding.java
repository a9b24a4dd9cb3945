/*
 * Gives typed access to a layout of seven cards and a guideline, built from a view that is already
 * inflated; there is no inflate method. bind looks up the seven cards in order and then casts the
 * root to LinearLayout, which serves as both root and container. It then finds the guideline. The
 * first missing child is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/** Generated ViewBinding wrapper for a grid of seven cards. */
public final class CardGridBinding implements ViewBinding {
    /**
     * Same LinearLayout as container; getRoot returns it.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final CardView firstCard;
    @NonNull public final CardView secondCard;
    @NonNull public final CardView thirdCard;
    @NonNull public final CardView fourthCard;
    @NonNull public final CardView fifthCard;
    @NonNull public final CardView sixthCard;
    @NonNull public final CardView seventhCard;
    /**
     * Not a child lookup: this is the root view itself, set from the cast in bind.
     */
    @NonNull public final LinearLayout container;
    /**
     * Looked up last, after the root cast, so a missing guideline is reported only once all seven
     * cards have been found.
     */
    @NonNull public final Guideline guideline;

    private CardGridBinding(
            @NonNull LinearLayout root,
            @NonNull CardView firstCard,
            @NonNull CardView secondCard,
            @NonNull CardView thirdCard,
            @NonNull CardView fourthCard,
            @NonNull CardView fifthCard,
            @NonNull CardView sixthCard,
            @NonNull CardView seventhCard,
            @NonNull LinearLayout container,
            @NonNull Guideline guideline) {
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.sixthCard = sixthCard;
        this.seventhCard = seventhCard;
        this.container = container;
        this.guideline = guideline;
    }

    @NonNull
    public static CardGridBinding bind(@NonNull View rootView) {
        // id is set before each lookup and the throw below reads it; with six cards present and
        // the seventh missing, the message names ViewIds.cardGridSeventhCard.
        int id = ViewIds.cardGridFirstCard;
        CardView firstCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (firstCard != null) {
            id = ViewIds.cardGridSecondCard;
            CardView secondCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (secondCard != null) {
                id = ViewIds.cardGridThirdCard;
                CardView thirdCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (thirdCard != null) {
                    id = ViewIds.cardGridFourthCard;
                    CardView fourthCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (fourthCard != null) {
                        id = ViewIds.cardGridFifthCard;
                        CardView fifthCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                        if (fifthCard != null) {
                            id = ViewIds.cardGridSixthCard;
                            CardView sixthCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                            if (sixthCard != null) {
                                id = ViewIds.cardGridSeventhCard;
                                CardView seventhCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                if (seventhCard != null) {
                                    // The root cast sits between the card lookups and the
                                    // guideline lookup. A root that is not a LinearLayout
                                    // therefore throws ClassCastException only when all seven
                                    // cards exist; if a card is missing, the NullPointerException
                                    // comes first.
                                    LinearLayout container = (LinearLayout) rootView;
                                    id = ViewIds.cardGridGuideline;
                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                    if (guideline != null) {
                                        // container is passed twice, once as root and once as
                                        // container, so both fields refer to one view.
                                        return new CardGridBinding(
                                                container,
                                                firstCard,
                                                secondCard,
                                                thirdCard,
                                                fourthCard,
                                                fifthCard,
                                                sixthCard,
                                                seventhCard,
                                                container,
                                                guideline);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves id through rootView's resources, so the message shows the
        // resource name instead of the raw int.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
