/*
 * Wraps an existing LinearLayout details section, giving typed access to its header texts, three
 * labelled flexbox groups, an icon, a note, a footnote and a trailing text. bind is the only entry
 * point: it resolves the twelve children one after another and builds the binding only when all
 * are present, otherwise it throws naming the first absent ID. The root LinearLayout is stored
 * twice, as rootView and as detailsLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.bankingcommon.presentation.base.WrapDescriptionFirstFlexbox;

import app.res.ViewIds;

public final class DetailsFlexboxBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as detailsLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView subHeaderText;

    @NonNull
    public final TextView firstGroupLabel;

    @NonNull
    public final WrapDescriptionFirstFlexbox firstGroupFlexbox;

    @NonNull
    public final WrapDescriptionFirstFlexbox secondGroupFlexbox;

    @NonNull
    public final TextView secondGroupLabel;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final WrapDescriptionFirstFlexbox thirdGroupFlexbox;

    @NonNull
    public final TextView thirdGroupLabel;

    @NonNull
    public final TextView trailingText;

    /**
     * Not a child lookup: this is the root itself under a second name.
     */
    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Private and called only from bind after all twelve lookups succeed, which keeps every field
     * non-null.
     */
    private DetailsFlexboxBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull TextView subHeaderText, @NonNull TextView firstGroupLabel, @NonNull WrapDescriptionFirstFlexbox firstGroupFlexbox, @NonNull WrapDescriptionFirstFlexbox secondGroupFlexbox, @NonNull TextView secondGroupLabel, @NonNull ImageView iconImage, @NonNull TextView noteText, @NonNull TextView footnoteText, @NonNull WrapDescriptionFirstFlexbox thirdGroupFlexbox, @NonNull TextView thirdGroupLabel, @NonNull TextView trailingText, @NonNull LinearLayout detailsLayout) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.subHeaderText = subHeaderText;
        this.firstGroupLabel = firstGroupLabel;
        this.firstGroupFlexbox = firstGroupFlexbox;
        this.secondGroupFlexbox = secondGroupFlexbox;
        this.secondGroupLabel = secondGroupLabel;
        this.iconImage = iconImage;
        this.noteText = noteText;
        this.footnoteText = footnoteText;
        this.thirdGroupFlexbox = thirdGroupFlexbox;
        this.thirdGroupLabel = thirdGroupLabel;
        this.trailingText = trailingText;
        this.detailsLayout = detailsLayout;
    }

    @NonNull
    public static DetailsFlexboxBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so the throw can report the ID that failed. The order
        // here, not field order, decides which ID is reported when several are absent: the first
        // group is looked up label then flexbox, the second and third flexbox then label.
        int i = ViewIds.details_header;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, i);
        if (headerText != null) {
            i = ViewIds.details_sub_header;
            TextView subHeaderText = (TextView) ViewBindings.findChildViewById(view, i);
            if (subHeaderText != null) {
                i = ViewIds.details_first_group_label;
                TextView firstGroupLabel = (TextView) ViewBindings.findChildViewById(view, i);
                if (firstGroupLabel != null) {
                    i = ViewIds.details_first_group_flexbox;
                    // The cast throws ClassCastException if a view of another type carries the ID;
                    // a null result passes the cast and is caught by the check below.
                    WrapDescriptionFirstFlexbox firstGroupFlexbox = (WrapDescriptionFirstFlexbox) ViewBindings.findChildViewById(view, i);
                    if (firstGroupFlexbox != null) {
                        i = ViewIds.details_second_group_flexbox;
                        WrapDescriptionFirstFlexbox secondGroupFlexbox = (WrapDescriptionFirstFlexbox) ViewBindings.findChildViewById(view, i);
                        if (secondGroupFlexbox != null) {
                            i = ViewIds.details_second_group_label;
                            TextView secondGroupLabel = (TextView) ViewBindings.findChildViewById(view, i);
                            if (secondGroupLabel != null) {
                                i = ViewIds.details_icon;
                                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (iconImage != null) {
                                    i = ViewIds.details_note;
                                    TextView noteText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (noteText != null) {
                                        i = ViewIds.details_footnote;
                                        TextView footnoteText = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (footnoteText != null) {
                                            i = ViewIds.details_third_group_flexbox;
                                            WrapDescriptionFirstFlexbox thirdGroupFlexbox = (WrapDescriptionFirstFlexbox) ViewBindings.findChildViewById(view, i);
                                            if (thirdGroupFlexbox != null) {
                                                i = ViewIds.details_third_group_label;
                                                TextView thirdGroupLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (thirdGroupLabel != null) {
                                                    i = ViewIds.details_trailing;
                                                    TextView trailingText = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (trailingText != null) {
                                                        // The root is cast only after all children are
                                                        // found, so a missing ID is always reported before a
                                                        // wrong root type.
                                                        LinearLayout linearLayout = (LinearLayout) view;
                                                        return new DetailsFlexboxBinding(linearLayout, headerText, subHeaderText, firstGroupLabel, firstGroupFlexbox, secondGroupFlexbox, secondGroupLabel, iconImage, noteText, footnoteText, thirdGroupFlexbox, thirdGroupLabel, trailingText, linearLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything through the icon is found but the note is absent, i holds
        // details_note and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Narrows the return to LinearLayout so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
