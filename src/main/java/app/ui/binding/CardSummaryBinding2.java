/*
 * Wraps an existing CardView summary card with typed references to its heading, content layout,
 * detail and footer texts. No inflate is offered, so callers must already hold the card's root and
 * hand it to bind, which checks the six children in a fixed order and throws on the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardSummaryBinding2 implements ViewBinding {
    /**
     * Same object as cardView; bind passes the one cast root to both.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView subDetailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView footerSubText;

    @NonNull
    public final CardView cardView;

    private CardSummaryBinding2(@NonNull CardView rootView, @NonNull TextView headingText, @NonNull LinearLayout contentLayout, @NonNull TextView detailText, @NonNull TextView subDetailText, @NonNull TextView footerText, @NonNull TextView footerSubText, @NonNull CardView cardView) {
        this.rootView = rootView;
        this.headingText = headingText;
        this.contentLayout = contentLayout;
        this.detailText = detailText;
        this.subDetailText = subDetailText;
        this.footerText = footerText;
        this.footerSubText = footerSubText;
        this.cardView = cardView;
    }

    @NonNull
    public static CardSummaryBinding2 bind(@NonNull View view) {
        // Each lookup reassigns i before searching so the final throw can report exactly which ID
        // was absent.
        int i = ViewIds.card_summary_heading;
        TextView headingText = (TextView) ViewBindings.findChildViewById(view, i);
        if (headingText != null) {
            i = ViewIds.card_summary_content;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (contentLayout != null) {
                i = ViewIds.card_summary_detail;
                TextView detailText = (TextView) ViewBindings.findChildViewById(view, i);
                if (detailText != null) {
                    i = ViewIds.card_summary_sub_detail;
                    TextView subDetailText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (subDetailText != null) {
                        i = ViewIds.card_summary_footer;
                        TextView footerText = (TextView) ViewBindings.findChildViewById(view, i);
                        if (footerText != null) {
                            i = ViewIds.card_summary_footer_sub;
                            TextView footerSubText = (TextView) ViewBindings.findChildViewById(view, i);
                            if (footerSubText != null) {
                                // The root is cast only after all six children are found, so a
                                // missing ID is reported before any ClassCastException from a root
                                // of another type.
                                CardView cardView = (CardView) view;
                                return new CardSummaryBinding2(cardView, headingText, contentLayout, detailText, subDetailText, footerText, footerSubText, cardView);
                            }
                        }
                    }
                }
            }
        }
        // For example, with heading, content and detail found but the sub detail absent, i is
        // card_summary_sub_detail and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
