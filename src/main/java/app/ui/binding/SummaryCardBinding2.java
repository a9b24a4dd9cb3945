package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binding for a card with a title, a value and four labels. The root CardView is also exposed as
 * cardView.
 */
public final class SummaryCardBinding2 implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * This is the same instance as root, taken from rootView rather than looked up by id.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    private SummaryCardBinding2(@NonNull CardView root, @NonNull CardView cardView, @NonNull TextView titleText,
            @NonNull TextView valueText, @NonNull TextView label1, @NonNull TextView label2,
            @NonNull TextView label3, @NonNull TextView label4) {
        this.root = root;
        this.cardView = cardView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * There is no inflate() here, so callers pass a view that is already inflated. The lookups run
     * title, value, then label1 to label4 in order. Only the first missing one is reported.
     */
    @NonNull
    public static SummaryCardBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a CardView throws
            // ClassCastException even if children are also missing.
            CardView cardView = (CardView) rootView;

            id = ViewIds.summaryTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.summaryValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.summaryLabel4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            // cardView is passed twice, once as the root and once as the cardView field.
            return new SummaryCardBinding2(cardView, cardView, titleText, valueText, label1, label2, label3, label4);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
