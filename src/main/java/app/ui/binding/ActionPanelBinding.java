/*
 * Holds typed references to the views of the action panel layout, resolved once so callers need no
 * repeated lookups. inflate builds the view tree from ResourceIds2.actionPanelLayout, optionally
 * adds it to a parent, and hands it to bind. bind looks up each child by its ViewIds entry in a
 * fixed order and constructs the instance only when every lookup succeeds. The first failed lookup
 * ends binding with a NullPointerException naming that resource, so a partly bound object is never
 * returned. Every field is final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binds the action panel. Only the three-argument inflate exists, so callers must pass a parent,
 * or null, explicitly.
 *
 * The panel's root, which voteCardLayout also refers to, holds besides the icons, texts and buttons
 * a card, three CircleBanner chips, two guidelines, two separators, a message and an action button.
 */
public final class ActionPanelBinding implements ViewBinding {
    /**
     * getRoot returns this field. A root that is not a ConstraintLayout makes bind fail with a
     * ClassCastException.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * iconOne and iconTwo are actionPanelIcon1 and actionPanelIcon2, and tv8 and tv9 are
     * actionPanelText1 and actionPanelText2.
     */
    @NonNull public final ImageView iconOne;
    @NonNull public final Button buttonOne;
    @NonNull public final ImageView iconTwo;
    @NonNull public final TextView tv8;
    @NonNull public final TextView tv9;
    /**
     * buttonOne is actionPanelButton1 and buttonTwo is actionPanelButton2.
     */
    @NonNull public final Button buttonTwo;

    /**
     * button is vote_action_button, and end and start are the guideline_end and guideline_start
     * guidelines.
     */
    @NonNull public final Button button;
    /**
     * chip5, chip6 and chip7 are chip_5, chip_6 and chip_7.
     */
    @NonNull public final CircleBanner chip5;
    @NonNull public final CircleBanner chip6;
    @NonNull public final CircleBanner chip7;
    @NonNull public final Guideline end;
    @NonNull public final Guideline start;
    @NonNull public final CardView voteCard;
    @NonNull public final ConstraintLayout voteCardLayout;
    @NonNull public final View voteCardVerticalSeparator;
    @NonNull public final View voteCardVerticalSeparator2;
    @NonNull public final TextView voteDisabledMessage;

    /**
     * Only bind calls this constructor, after every lookup has returned a view, so each field is
     * non-null as annotated.
     */
    private ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
            @NonNull Button buttonOne, @NonNull ImageView iconTwo, @NonNull TextView tv8,
            @NonNull TextView tv9, @NonNull Button buttonTwo, @NonNull Button button,
            @NonNull CircleBanner chip5, @NonNull CircleBanner chip6, @NonNull CircleBanner chip7,
            @NonNull Guideline end, @NonNull Guideline start, @NonNull CardView voteCard,
            @NonNull ConstraintLayout voteCardLayout, @NonNull View voteCardVerticalSeparator,
            @NonNull View voteCardVerticalSeparator2, @NonNull TextView voteDisabledMessage) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.buttonOne = buttonOne;
        this.iconTwo = iconTwo;
        this.tv8 = tv8;
        this.tv9 = tv9;
        this.buttonTwo = buttonTwo;
        this.button = button;
        this.chip5 = chip5;
        this.chip6 = chip6;
        this.chip7 = chip7;
        this.end = end;
        this.start = start;
        this.voteCard = voteCard;
        this.voteCardLayout = voteCardLayout;
        this.voteCardVerticalSeparator = voteCardVerticalSeparator;
        this.voteCardVerticalSeparator2 = voteCardVerticalSeparator2;
        this.voteDisabledMessage = voteDisabledMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout parameters, and
     * the layout's own root comes back for bind. When attachToParent is true, parent must not be
     * null, because addView is called on it.
     */
    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.actionPanelLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a layout that lacks a required view throws while the
        // view is already in the parent.
        return bind(root);
    }

    @NonNull
    public static ActionPanelBinding bind(@NonNull View rootView) {
        // Every lookup first stores its resource id here, so the error message can name the view
        // that just failed.
        int id;
        // The first six lookups throw at once on a miss. For example, if actionPanelIcon2 is
        // absent, iconOne and buttonOne are found, and the exception names actionPanelIcon2
        // without the rest being searched.
        id = ViewIds.actionPanelIcon1;
        ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
        if (iconOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelButton1;
        Button buttonOne = ViewBindings.findChildViewById(rootView, id);
        if (buttonOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelIcon2;
        ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
        if (iconTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelText1;
        TextView tv8 = ViewBindings.findChildViewById(rootView, id);
        if (tv8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelText2;
        TextView tv9 = ViewBindings.findChildViewById(rootView, id);
        if (tv9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelButton2;
        Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
        if (buttonTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The vote card's lookups follow; a failed one leaves its resource id in id for the error
        // below.
        missingId: {
            // On any miss, control breaks out of the labeled block with id still holding the
            // failed resource id. The single throw after the block then reports it, and only full
            // success reaches the return inside.
            id = ViewIds.vote_action_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.guideline_end;
            Guideline end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }

            id = ViewIds.guideline_start;
            Guideline start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            // voteCardLayout is not looked up. It is the root cast, so a root that is not a
            // ConstraintLayout fails here with a ClassCastException, before the remaining lookups
            // run.
            ConstraintLayout voteCardLayout = (ConstraintLayout) rootView;

            View voteCardVerticalSeparator;
            id = ViewIds.vote_card_vertical_separator;
            voteCardVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
            if (voteCardVerticalSeparator == null) {
                break missingId;
            }

            id = ViewIds.vote_card;
            CardView voteCard = ViewBindings.findChildViewById(rootView, id);
            if (voteCard == null) {
                break missingId;
            }

            id = ViewIds.chip_5;
            CircleBanner chip5 = ViewBindings.findChildViewById(rootView, id);
            if (chip5 == null) {
                break missingId;
            }

            id = ViewIds.chip_6;
            CircleBanner chip6 = ViewBindings.findChildViewById(rootView, id);
            if (chip6 == null) {
                break missingId;
            }

            id = ViewIds.chip_7;
            CircleBanner chip7 = ViewBindings.findChildViewById(rootView, id);
            if (chip7 == null) {
                break missingId;
            }

            View voteCardVerticalSeparator2;
            id = ViewIds.vote_card_vertical_separator_2;
            voteCardVerticalSeparator2 = ViewBindings.findChildViewById(rootView, id);
            if (voteCardVerticalSeparator2 == null) {
                break missingId;
            }

            id = ViewIds.vote_disabled_message;
            TextView voteDisabledMessage = ViewBindings.findChildViewById(rootView, id);
            if (voteDisabledMessage == null) {
                break missingId;
            }

            // Reached only when all ten lookups in this block have succeeded.
            return new ActionPanelBinding((ConstraintLayout) rootView, iconOne, buttonOne, iconTwo, tv8,
                    tv9, buttonTwo, button, chip5, chip6, chip7, end, start, voteCard, voteCardLayout,
                    voteCardVerticalSeparator, voteCardVerticalSeparator2, voteDisabledMessage);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name, giving the same message text that the earlier throws build.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
