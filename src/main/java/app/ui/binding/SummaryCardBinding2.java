/*
 * Binds an already inflated CardView that shows a title text, a value text and four label texts,
 * each found by id from ViewIds. bind() is the only factory. It returns a binding whose fields
 * stay fixed, or throws a NullPointerException naming the first child it could not find. The root
 * card is stored twice, as root for getRoot() and as cardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryCardBinding2 implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * Same CardView as root; bind() passes one object for both.
     */
    @NonNull
    public final CardView cardView;

    /**
     * Filled from the view with id summaryTitleText.
     */
    @NonNull
    public final TextView emptyStateTitle;

    /**
     * Filled from the view with id summaryValueText.
     */
    @NonNull
    public final TextView emptyStateMessage;

    /**
     * firstBadge to fourthBadge come from summaryLabel1 to summaryLabel4 in that order.
     */
    @NonNull
    public final TextView firstBadge;

    @NonNull
    public final TextView secondBadge;

    @NonNull
    public final TextView thirdBadge;

    @NonNull
    public final TextView fourthBadge;

    private SummaryCardBinding2(@NonNull CardView root, @NonNull CardView cardView, @NonNull TextView emptyStateTitle,
            @NonNull TextView emptyStateMessage, @NonNull TextView firstBadge, @NonNull TextView secondBadge,
            @NonNull TextView thirdBadge, @NonNull TextView fourthBadge) {
        this.root = root;
        this.cardView = cardView;
        this.emptyStateTitle = emptyStateTitle;
        this.emptyStateMessage = emptyStateMessage;
        this.firstBadge = firstBadge;
        this.secondBadge = secondBadge;
        this.thirdBadge = thirdBadge;
        this.fourthBadge = fourthBadge;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * There is no inflate() here, so callers pass a view that is already inflated. The lookups run
     * title, value, then firstBadge to fourthBadge in order. Only the first missing one is reported.
     */
    @NonNull
    public static SummaryCardBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView throws
            // ClassCastException even when every child would be found.
            CardView cardView = (CardView) rootView;

            id = ViewIds.summaryTitleText;
            // A view under this id that is not a TextView makes this assignment throw
            // ClassCastException.
            TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateTitle == null) {
                break missingId;
            }

            id = ViewIds.summaryValueText;
            TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateMessage == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel1;
            TextView firstBadge = ViewBindings.findChildViewById(rootView, id);
            if (firstBadge == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel2;
            TextView secondBadge = ViewBindings.findChildViewById(rootView, id);
            if (secondBadge == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel3;
            TextView thirdBadge = ViewBindings.findChildViewById(rootView, id);
            if (thirdBadge == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel4;
            TextView fourthBadge = ViewBindings.findChildViewById(rootView, id);
            if (fourthBadge == null) {
                break missingId;
            }

            return new SummaryCardBinding2(cardView, cardView, emptyStateTitle, emptyStateMessage, firstBadge, secondBadge, thirdBadge, fourthBadge);
        }
        // id holds the failed lookup's id here. For instance, with summaryLabel3 absent it is that
        // id and the message names it, even if summaryLabel4 is also missing.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
