/*
 * Gives typed access to a details layout whose LinearLayout root holds header, detail and footer
 * flexbox groups, numbered rows, label/value lists, dividers, images and many text views. bind
 * resolves each child by resource id in a fixed order and checks for null. It casts the root
 * partway through and finally passes every result positionally to the private constructor. The
 * root object fills two fields, the private root and rowOne, so both names refer to one view. The
 * first id that is not found, or that holds a view of the wrong class, stops binding with an
 * exception. No partial binding is produced in that case.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import au.com.mivozo.marketplace.bankingcommon.presentation.account.view.LabelValueItemListView;
import au.com.mivozo.marketplace.bankingcommon.presentation.base.WrapDescriptionFirstFlexbox;

import com.google.android.flexbox.FlexboxLayout;

/**
 * View binding for a details layout built from flexbox rows, label/value lists and text views.
 * The root layout is also exposed as {@link #rowOne}.
 */
public final class FlexboxDetailsBinding implements ViewBinding {
    /**
     * Holds the same LinearLayout as rowOne, because bind passes the one cast root into both
     * constructor slots.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as WrapDescriptionFirstFlexbox, so the view under this id must be that class or a
     * subclass; the lookup's cast fails otherwise.
     */
    @NonNull
    public final WrapDescriptionFirstFlexbox headerFlexbox;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final WrapDescriptionFirstFlexbox detailFlexbox;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView dateText;
    /**
     * An alias of the root rather than a separately found child. Hiding or re-laying-out rowOne
     * therefore affects every view in this binding.
     */
    @NonNull
    public final LinearLayout rowOne;
    @NonNull
    public final LinearLayout rowTwo;
    /**
     * Typed as the library's FlexboxLayout, unlike the three flexbox fields typed
     * WrapDescriptionFirstFlexbox. A view of either class can sit under this id as long as it is a
     * FlexboxLayout.
     */
    @NonNull
    public final FlexboxLayout tagsFlexbox;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final LinearLayout rowThree;
    /**
     * Typed as plain View, so the lookup accepts any view class under this id and only checks that
     * the view is present.
     */
    @NonNull
    public final View dividerOne;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout rowFour;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final TextView statusText;
    /**
     * The view under this id must be a LabelValueItemListView or a subclass; otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LabelValueItemListView itemList;
    @NonNull
    public final WrapDescriptionFirstFlexbox footerFlexbox;
    @NonNull
    public final TextView footerLabelText;
    @NonNull
    public final TextView footerValueText;
    @NonNull
    public final TextView footerNoteText;
    @NonNull
    public final TextView footerAmountText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout rowFive;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final LinearLayout rowSix;
    @NonNull
    public final LabelValueItemListView detailList;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final ImageView chevronImage;
    @NonNull
    public final LinearLayout rowSeven;
    @NonNull
    public final TextView infoOne;
    @NonNull
    public final TextView infoTwo;
    @NonNull
    public final TextView infoThree;

    /**
     * Parameters are positional, and many share the types TextView or LinearLayout. Swapping two
     * same-typed arguments in bind still compiles but wires fields to the wrong views, so the
     * argument order must match this list exactly.
     */
    private FlexboxDetailsBinding(@NonNull final LinearLayout root,
                                  @NonNull final WrapDescriptionFirstFlexbox headerFlexbox,
                                  @NonNull final TextView titleText,
                                  @NonNull final TextView subtitleText,
                                  @NonNull final TextView amountText,
                                  @NonNull final WrapDescriptionFirstFlexbox detailFlexbox,
                                  @NonNull final TextView noteText,
                                  @NonNull final TextView balanceText,
                                  @NonNull final TextView dateText,
                                  @NonNull final LinearLayout rowOne,
                                  @NonNull final LinearLayout rowTwo,
                                  @NonNull final FlexboxLayout tagsFlexbox,
                                  @NonNull final TextView codeText,
                                  @NonNull final LinearLayout rowThree,
                                  @NonNull final View dividerOne,
                                  @NonNull final TextView priceText,
                                  @NonNull final LinearLayout rowFour,
                                  @NonNull final View dividerTwo,
                                  @NonNull final TextView statusText,
                                  @NonNull final LabelValueItemListView itemList,
                                  @NonNull final WrapDescriptionFirstFlexbox footerFlexbox,
                                  @NonNull final TextView footerLabelText,
                                  @NonNull final TextView footerValueText,
                                  @NonNull final TextView footerNoteText,
                                  @NonNull final TextView footerAmountText,
                                  @NonNull final ImageView iconImage,
                                  @NonNull final LinearLayout rowFive,
                                  @NonNull final TextView actionText,
                                  @NonNull final LinearLayout rowSix,
                                  @NonNull final LabelValueItemListView detailList,
                                  @NonNull final TextView extraText,
                                  @NonNull final View dividerThree,
                                  @NonNull final ImageView chevronImage,
                                  @NonNull final LinearLayout rowSeven,
                                  @NonNull final TextView infoOne,
                                  @NonNull final TextView infoTwo,
                                  @NonNull final TextView infoThree) {
        // Plain field assignment; the constructor never checks for null, relying on bind having
        // rejected absent views before calling it.
        this.root = root;
        this.headerFlexbox = headerFlexbox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.detailFlexbox = detailFlexbox;
        this.noteText = noteText;
        this.balanceText = balanceText;
        this.dateText = dateText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.tagsFlexbox = tagsFlexbox;
        this.codeText = codeText;
        this.rowThree = rowThree;
        this.dividerOne = dividerOne;
        this.priceText = priceText;
        this.rowFour = rowFour;
        this.dividerTwo = dividerTwo;
        this.statusText = statusText;
        this.itemList = itemList;
        this.footerFlexbox = footerFlexbox;
        this.footerLabelText = footerLabelText;
        this.footerValueText = footerValueText;
        this.footerNoteText = footerNoteText;
        this.footerAmountText = footerAmountText;
        this.iconImage = iconImage;
        this.rowFive = rowFive;
        this.actionText = actionText;
        this.rowSix = rowSix;
        this.detailList = detailList;
        this.extraText = extraText;
        this.dividerThree = dividerThree;
        this.chevronImage = chevronImage;
        this.rowSeven = rowSeven;
        this.infoOne = infoOne;
        this.infoTwo = infoTwo;
        this.infoThree = infoThree;
    }

    /**
     * Returns the same object as rowOne.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Binding only succeeds when every listed id resolves. For example, if the title text is
     * absent, bind throws after the header flexbox lookup and never searches the rest.
     */
    @NonNull
    public static FlexboxDetailsBinding bind(@NonNull final View view) {
        // The int id is reused across lookups so the value handed to throwMissing is always the
        // one that just failed.
        int id = ViewIds.detailsHeaderFlexbox;
        final WrapDescriptionFirstFlexbox headerFlexbox = ViewBindings.findChildViewById(view, id);
        // throwMissing never returns normally; writing it as a return ends this branch, so the
        // code below runs only with a non-null headerFlexbox.
        if (headerFlexbox == null) return throwMissing(view, id);

        id = ViewIds.detailsTitleText;
        final TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) return throwMissing(view, id);

        id = ViewIds.detailsSubtitleText;
        final TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) return throwMissing(view, id);

        id = ViewIds.detailsAmountText;
        final TextView amountText = ViewBindings.findChildViewById(view, id);
        if (amountText == null) return throwMissing(view, id);

        id = ViewIds.detailsDetailFlexbox;
        final WrapDescriptionFirstFlexbox detailFlexbox = ViewBindings.findChildViewById(view, id);
        if (detailFlexbox == null) return throwMissing(view, id);

        id = ViewIds.detailsNoteText;
        final TextView noteText = ViewBindings.findChildViewById(view, id);
        if (noteText == null) return throwMissing(view, id);

        id = ViewIds.detailsBalanceText;
        final TextView balanceText = ViewBindings.findChildViewById(view, id);
        if (balanceText == null) return throwMissing(view, id);

        id = ViewIds.detailsDateText;
        final TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) return throwMissing(view, id);

        // The root is cast between the date text and row two lookups. A root that is not a
        // LinearLayout is therefore reported only after the first eight children resolve, and
        // before the remaining children are searched.
        final LinearLayout root = (LinearLayout) view;

        // Rows from rowTwo onward are found by id; rowOne is not searched for, since it receives
        // the root itself.
        id = ViewIds.detailsRowTwo;
        final LinearLayout rowTwo = ViewBindings.findChildViewById(view, id);
        if (rowTwo == null) return throwMissing(view, id);

        id = ViewIds.detailsTagsFlexbox;
        final FlexboxLayout tagsFlexbox = ViewBindings.findChildViewById(view, id);
        if (tagsFlexbox == null) return throwMissing(view, id);

        id = ViewIds.detailsCodeText;
        final TextView codeText = ViewBindings.findChildViewById(view, id);
        if (codeText == null) return throwMissing(view, id);

        id = ViewIds.detailsRowThree;
        final LinearLayout rowThree = ViewBindings.findChildViewById(view, id);
        if (rowThree == null) return throwMissing(view, id);

        // Because the declared type is View, the cast at assignment cannot fail here; only the
        // null check can stop binding at this step.
        id = ViewIds.detailsDividerOne;
        final View dividerOne = ViewBindings.findChildViewById(view, id);
        if (dividerOne == null) return throwMissing(view, id);

        id = ViewIds.detailsPriceText;
        final TextView priceText = ViewBindings.findChildViewById(view, id);
        if (priceText == null) return throwMissing(view, id);

        id = ViewIds.detailsRowFour;
        final LinearLayout rowFour = ViewBindings.findChildViewById(view, id);
        if (rowFour == null) return throwMissing(view, id);

        id = ViewIds.detailsDividerTwo;
        final View dividerTwo = ViewBindings.findChildViewById(view, id);
        if (dividerTwo == null) return throwMissing(view, id);

        id = ViewIds.detailsStatusText;
        final TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) return throwMissing(view, id);

        // The first of two LabelValueItemListView lookups; each uses its own id, so the two fields
        // hold different views only if the layout gives them distinct ids.
        id = ViewIds.detailsItemList;
        final LabelValueItemListView itemList = ViewBindings.findChildViewById(view, id);
        if (itemList == null) return throwMissing(view, id);

        // Footer group lookups follow in the same check-then-continue pattern; the order matters
        // only for which absent view is reported first.
        id = ViewIds.detailsFooterFlexbox;
        final WrapDescriptionFirstFlexbox footerFlexbox = ViewBindings.findChildViewById(view, id);
        if (footerFlexbox == null) return throwMissing(view, id);

        id = ViewIds.detailsFooterLabelText;
        final TextView footerLabelText = ViewBindings.findChildViewById(view, id);
        if (footerLabelText == null) return throwMissing(view, id);

        id = ViewIds.detailsFooterValueText;
        final TextView footerValueText = ViewBindings.findChildViewById(view, id);
        if (footerValueText == null) return throwMissing(view, id);

        id = ViewIds.detailsFooterNoteText;
        final TextView footerNoteText = ViewBindings.findChildViewById(view, id);
        if (footerNoteText == null) return throwMissing(view, id);

        id = ViewIds.detailsFooterAmountText;
        final TextView footerAmountText = ViewBindings.findChildViewById(view, id);
        if (footerAmountText == null) return throwMissing(view, id);

        // ImageView lookups accept any subclass of ImageView under the id.
        id = ViewIds.detailsIconImage;
        final ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) return throwMissing(view, id);

        id = ViewIds.detailsRowFive;
        final LinearLayout rowFive = ViewBindings.findChildViewById(view, id);
        if (rowFive == null) return throwMissing(view, id);

        id = ViewIds.detailsActionText;
        final TextView actionText = ViewBindings.findChildViewById(view, id);
        if (actionText == null) return throwMissing(view, id);

        id = ViewIds.detailsRowSix;
        final LinearLayout rowSix = ViewBindings.findChildViewById(view, id);
        if (rowSix == null) return throwMissing(view, id);

        id = ViewIds.detailsDetailList;
        final LabelValueItemListView detailList = ViewBindings.findChildViewById(view, id);
        if (detailList == null) return throwMissing(view, id);

        id = ViewIds.detailsExtraText;
        final TextView extraText = ViewBindings.findChildViewById(view, id);
        if (extraText == null) return throwMissing(view, id);

        id = ViewIds.detailsDividerThree;
        final View dividerThree = ViewBindings.findChildViewById(view, id);
        if (dividerThree == null) return throwMissing(view, id);

        id = ViewIds.detailsChevronImage;
        final ImageView chevronImage = ViewBindings.findChildViewById(view, id);
        if (chevronImage == null) return throwMissing(view, id);

        id = ViewIds.detailsRowSeven;
        final LinearLayout rowSeven = ViewBindings.findChildViewById(view, id);
        if (rowSeven == null) return throwMissing(view, id);

        id = ViewIds.detailsInfoOne;
        final TextView infoOne = ViewBindings.findChildViewById(view, id);
        if (infoOne == null) return throwMissing(view, id);

        id = ViewIds.detailsInfoTwo;
        final TextView infoTwo = ViewBindings.findChildViewById(view, id);
        if (infoTwo == null) return throwMissing(view, id);

        // Last lookup; reaching the constructor below means every child resolved and had a
        // compatible class.
        id = ViewIds.detailsInfoThree;
        final TextView infoThree = ViewBindings.findChildViewById(view, id);
        if (infoThree == null) return throwMissing(view, id);

        // root is passed twice, first as the private root and again in the rowOne slot, so
        // getRoot() and rowOne return the same view.
        return new FlexboxDetailsBinding(
            root,
            headerFlexbox,
            titleText,
            subtitleText,
            amountText,
            detailFlexbox,
            noteText,
            balanceText,
            dateText,
            root,
            rowTwo,
            tagsFlexbox,
            codeText,
            rowThree,
            dividerOne,
            priceText,
            rowFour,
            dividerTwo,
            statusText,
            itemList,
            footerFlexbox,
            footerLabelText,
            footerValueText,
            footerNoteText,
            footerAmountText,
            iconImage,
            rowFive,
            actionText,
            rowSix,
            detailList,
            extraText,
            dividerThree,
            chevronImage,
            rowSeven,
            infoOne,
            infoTwo,
            infoThree
        );
    }

    @NonNull
    private static FlexboxDetailsBinding throwMissing(@NonNull final View view, final int id) {
        // getResourceName yields the full package:type/entry form of the id for the message, which
        // makes the failing view identifiable from the exception alone.
        final String reason = "Missing required view with ID: " + view.getResources().getResourceName(id);
        throw new NullPointerException(reason);
    }
}
