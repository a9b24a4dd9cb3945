package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binds the detail summary views. There is no inflate here, so an instance only comes from bind on
 * a view that is already inflated. Every field is non-null once built.
 */
public final class DetailSummaryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final View divider;

    /**
     * This is a nested binding for the included header section, not a View. Its inner views are
     * reached through it.
     */
    @NonNull
    public final NullableTextLayoutBinding headerSection;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    /**
     * Group and Barrier are ConstraintLayout helpers, but they are still required here. The layout
     * must declare them or bind fails.
     */
    @NonNull
    public final Group groupOne;

    @NonNull
    public final TextView captionOne;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final Group groupTwo;

    @NonNull
    public final Barrier barrierOne;

    @NonNull
    public final TextView amountOne;

    @NonNull
    public final TextView amountTwo;

    @NonNull
    public final Group groupThree;

    @NonNull
    public final TextView nameOne;

    @NonNull
    public final TextView nameTwo;

    @NonNull
    public final TextView nameThree;

    @NonNull
    public final Barrier barrierTwo;

    @NonNull
    public final Group groupFour;

    @NonNull
    public final TextView detailOne;

    @NonNull
    public final TextView detailTwo;

    /**
     * content is the same object as root, exposed under a second name.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView noteOne;

    @NonNull
    public final TextView noteTwo;

    @NonNull
    public final Barrier barrierThree;

    @NonNull
    public final TextView footerOne;

    @NonNull
    public final TextView footerTwo;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView footerLabel;

    /**
     * Only bind calls this. Many neighbouring arguments share the TextView type, so swapping two
     * of them still compiles but binds the wrong views.
     */
    private DetailSummaryBinding(@NonNull LinearLayout root, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull View divider,
            @NonNull NullableTextLayoutBinding headerSection, @NonNull TextView valueOne,
            @NonNull TextView valueTwo, @NonNull Group groupOne, @NonNull TextView captionOne,
            @NonNull TextView captionTwo, @NonNull Group groupTwo, @NonNull Barrier barrierOne,
            @NonNull TextView amountOne, @NonNull TextView amountTwo, @NonNull Group groupThree,
            @NonNull TextView nameOne, @NonNull TextView nameTwo, @NonNull TextView nameThree,
            @NonNull Barrier barrierTwo, @NonNull Group groupFour, @NonNull TextView detailOne,
            @NonNull TextView detailTwo, @NonNull LinearLayout content, @NonNull TextView noteOne,
            @NonNull TextView noteTwo, @NonNull Barrier barrierThree, @NonNull TextView footerOne,
            @NonNull TextView footerTwo, @NonNull View footerDivider,
            @NonNull TextView footerLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.divider = divider;
        this.headerSection = headerSection;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.groupOne = groupOne;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.groupTwo = groupTwo;
        this.barrierOne = barrierOne;
        this.amountOne = amountOne;
        this.amountTwo = amountTwo;
        this.groupThree = groupThree;
        this.nameOne = nameOne;
        this.nameTwo = nameTwo;
        this.nameThree = nameThree;
        this.barrierTwo = barrierTwo;
        this.groupFour = groupFour;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.content = content;
        this.noteOne = noteOne;
        this.noteTwo = noteTwo;
        this.barrierThree = barrierThree;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.footerDivider = footerDivider;
        this.footerLabel = footerLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailSummaryBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // Lookups run top to bottom. When several views are missing, only the first in this order
        // is named in the error.
        missingId: {
            id = ViewIds.detailSummaryFirstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.detailSummarySecondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryHeaderSection;
            // The header section is found as a plain View by its include id and bound on the next
            // step.
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // A view missing inside the header section throws from this nested bind. That error
            // names the inner id, not anything held in id here.
            NullableTextLayoutBinding binding_headerSection = NullableTextLayoutBinding.bind(headerSection);

            id = ViewIds.detailSummaryValueOne;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryValueTwo;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryGroupOne;
            Group groupOne = ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryCaptionOne;
            TextView captionOne = ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryCaptionTwo;
            TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
            if (captionTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryGroupTwo;
            Group groupTwo = ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryBarrierOne;
            Barrier barrierOne = ViewBindings.findChildViewById(rootView, id);
            if (barrierOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryAmountOne;
            TextView amountOne = ViewBindings.findChildViewById(rootView, id);
            if (amountOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryAmountTwo;
            TextView amountTwo = ViewBindings.findChildViewById(rootView, id);
            if (amountTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryGroupThree;
            Group groupThree = ViewBindings.findChildViewById(rootView, id);
            if (groupThree == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryNameOne;
            TextView nameOne = ViewBindings.findChildViewById(rootView, id);
            if (nameOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryNameTwo;
            TextView nameTwo = ViewBindings.findChildViewById(rootView, id);
            if (nameTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryNameThree;
            TextView nameThree = ViewBindings.findChildViewById(rootView, id);
            if (nameThree == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryBarrierTwo;
            Barrier barrierTwo = ViewBindings.findChildViewById(rootView, id);
            if (barrierTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryGroupFour;
            Group groupFour = ViewBindings.findChildViewById(rootView, id);
            if (groupFour == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryDetailOne;
            TextView detailOne = ViewBindings.findChildViewById(rootView, id);
            if (detailOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryDetailTwo;
            TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
            if (detailTwo == null) {
                break missingId;
            }

            // The root is taken as content without a lookup, so id is left unchanged. The cast
            // runs before the note and footer lookups: a root that is not a LinearLayout throws
            // ClassCastException even if those views are missing.
            LinearLayout content = (LinearLayout) rootView;

            id = ViewIds.detailSummaryNoteOne;
            TextView noteOne = ViewBindings.findChildViewById(rootView, id);
            if (noteOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryNoteTwo;
            TextView noteTwo = ViewBindings.findChildViewById(rootView, id);
            if (noteTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryBarrierThree;
            Barrier barrierThree = ViewBindings.findChildViewById(rootView, id);
            if (barrierThree == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryFooterOne;
            TextView footerOne = ViewBindings.findChildViewById(rootView, id);
            if (footerOne == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryFooterTwo;
            TextView footerTwo = ViewBindings.findChildViewById(rootView, id);
            if (footerTwo == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryFooterDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryFooterLabel;
            TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // This is reached only after every lookup above has succeeded.
            return new DetailSummaryBinding((LinearLayout) rootView, firstLabel, secondLabel,
                    divider, binding_headerSection, valueOne, valueTwo, groupOne, captionOne,
                    captionTwo, groupTwo, barrierOne, amountOne, amountTwo, groupThree, nameOne,
                    nameTwo, nameThree, barrierTwo, groupFour, detailOne, detailTwo, content, noteOne,
                    noteTwo, barrierThree, footerOne, footerTwo, footerDivider, footerLabel);
        }
        // If id has no resource entry, this throws Resources.NotFoundException in place of the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
