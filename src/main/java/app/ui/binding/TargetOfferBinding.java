/*
 * Holds typed references to the target offer layout under a CoordinatorLayout root: an offer card,
 * a TargetOfferCardView, a title, an offers RecyclerView, and two included layouts wrapped as
 * AppBarBinding and FooterBinding. Both inflate overloads build the targetOffer layout and pass it
 * to bind. bind resolves six children in a fixed order, binds each include as soon as it is found,
 * and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.home.view.TargetOfferCardView;

import app.res.ResourceIds2;
import app.res.ViewIds;

import app.binding.shared.FooterBinding;

public final class TargetOfferBinding
implements ViewBinding {
    @NonNull
    public final FooterBinding details;
    /**
     * AppBarBinding needs no import, so it is a class in this same package; header and details are
     * nested bindings rather than raw views.
     */
    @NonNull
    public final AppBarBinding header;
    @NonNull
    public final androidx.cardview.widget.CardView offerCard;
    @NonNull
    public final RecyclerView offers;
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final TargetOfferCardView targetOffer;
    @NonNull
    public final TextView title;

    /**
     * Parameter order differs from field order; keep the call in bind matched when adding or
     * moving views.
     */
    private TargetOfferBinding(@NonNull CoordinatorLayout rootView, @NonNull androidx.cardview.widget.CardView offerCard, @NonNull AppBarBinding header, @NonNull FooterBinding details, @NonNull TargetOfferCardView targetOffer, @NonNull TextView title, @NonNull RecyclerView offers) {
        this.rootView = rootView;
        this.offerCard = offerCard;
        this.header = header;
        this.details = details;
        this.targetOffer = targetOffer;
        this.title = title;
        this.offers = offers;
    }

    @NonNull
    public static TargetOfferBinding bind(@NonNull View rootView) {
        int id = ViewIds.offerCard;
        CardView offerCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (offerCard != null) {
            id = ViewIds.header;
            // The header include is fetched as a plain View and wrapped at once by
            // AppBarBinding.bind, before details and the later ids are checked.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                AppBarBinding appBarBinding = AppBarBinding.bind(headerView);
                id = ViewIds.details;
                View detailsView = ViewBindings.findChildViewById(rootView, id);
                if (detailsView != null) {
                    FooterBinding footerBinding = FooterBinding.bind(detailsView);
                    id = ViewIds.targetOffer;
                    TargetOfferCardView targetOffer = (TargetOfferCardView) ViewBindings.findChildViewById(rootView, id);
                    if (targetOffer != null) {
                        id = ViewIds.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = ViewIds.offers;
                            RecyclerView offers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (offers != null) {
                                // The root is cast to CoordinatorLayout only after every lookup
                                // succeeds; a root of another type throws ClassCastException here.
                                return new TargetOfferBinding((CoordinatorLayout)rootView, offerCard, appBarBinding, footerBinding, targetOffer, title, offers);
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup ends here with id holding that child's id; for example a missing title
        // names ViewIds.title and skips the offers lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static TargetOfferBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return TargetOfferBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TargetOfferBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the inflated root itself, using viewGroup only to create
        // layout parameters.
        View view = layoutInflater.inflate(ResourceIds2.targetOffer, viewGroup, false);
        // attachToParent true with a null viewGroup throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return TargetOfferBinding.bind(view);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
