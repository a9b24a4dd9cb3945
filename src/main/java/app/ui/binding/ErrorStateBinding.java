/*
 * Holds typed references to the views of the error-state layout, whose root is a ConstraintLayout.
 * inflate builds the layout from ResourceIds2.errorState and hands the new view to bind. bind
 * looks up each required child by its ViewIds id in a fixed order and stops at the first one that
 * is absent. The constructor is private, so these two static methods are the only way to get an
 * instance, and callers read the public fields once either returns.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ErrorStateBinding
implements ViewBinding {
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final ErrorLayout errorLayout;
    @NonNull
    public final Button footerButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final CardView summaryCard;
    /**
     * Private and exposed only through getRoot; bind fills it by casting the passed view, so it is
     * the very object that was inflated or bound.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field order, and several parameters share a type (three
     * Buttons, two TextViews), so a swapped argument in bind would still compile; keep the two in
     * step.
     */
    private ErrorStateBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentContainer, @NonNull Button retryButton, @NonNull ErrorLayout errorLayout, @NonNull CardView summaryCard, @NonNull Button primaryButton, @NonNull TextView titleText, @NonNull RecyclerView list, @NonNull TextView subtitleText, @NonNull Button footerButton) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.retryButton = retryButton;
        this.errorLayout = errorLayout;
        this.summaryCard = summaryCard;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.list = list;
        this.subtitleText = subtitleText;
        this.footerButton = footerButton;
    }

    @NonNull
    public static ErrorStateBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup so that, if one comes back null, the throw at the
        // end names exactly the id that failed.
        int id = ViewIds.contentContainer;
        LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer != null) {
            id = ViewIds.retryButton;
            Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retryButton != null) {
                id = ViewIds.errorLayout;
                ErrorLayout errorLayout = (ErrorLayout) ViewBindings.findChildViewById(rootView, id);
                if (errorLayout != null) {
                    id = ViewIds.summaryCard;
                    CardView summaryCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (summaryCard != null) {
                        id = ViewIds.primaryButton;
                        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (primaryButton != null) {
                            id = ViewIds.errorStateTitleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ViewIds.errorStateList;
                                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (list != null) {
                                    id = ViewIds.subtitleText;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ViewIds.footerButton;
                                        Button footerButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                        if (footerButton != null) {
                                            // The root cast runs only after all nine children are
                                            // found; a root that is not a ConstraintLayout then
                                            // throws ClassCastException.
                                            return new ErrorStateBinding((ConstraintLayout)rootView, contentContainer, retryButton, errorLayout, summaryCard, primaryButton, titleText, list, subtitleText, footerButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; for example a missing summaryCard stops the chain there,
        // skipping every later lookup, and the message carries the resource name of
        // ViewIds.summaryCard.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ErrorStateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false still uses viewGroup to build layout parameters but
        // returns the inflated root itself, which is what bind expects.
        View view = layoutInflater.inflate(ResourceIds2.errorState, viewGroup, false);
        // Passing true with a null viewGroup throws NullPointerException here, before any binding
        // happens.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ErrorStateBinding.bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
