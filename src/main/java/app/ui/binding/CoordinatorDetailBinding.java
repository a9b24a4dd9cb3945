/*
 * Binds the views of a detail screen whose root is a CoordinatorLayout, including three included
 * layouts that are each wrapped in their own binding type. The inflate overloads build the view
 * tree from one layout resource and then pass its root to bind. bind finds every required view by
 * id in a fixed order, wraps the included views by calling their bind, and throws on the first
 * missing id. Callers get a binding whose fields all refer to views inside the tree that getRoot
 * returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CoordinatorDetailBinding implements ViewBinding {
    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView priceText;

    @NonNull public final TextView discountText;

    @NonNull public final TextView dateText;

    @NonNull public final TextView codeText;

    @NonNull public final TextView amountText;

    @NonNull public final TextView feeText;

    @NonNull public final TextView totalText;

    @NonNull public final ConstraintLayout summaryLayout;

    @NonNull public final TextView noteText;

    @NonNull public final TextView statusText;

    @NonNull public final TextView referenceText;

    /**
     * Not found by id: bind stores the root itself here, so it is the same CoordinatorLayout that
     * getRoot returns.
     */
    @NonNull public final CoordinatorLayout contentLayout;

    @NonNull public final ImageView heroImage;

    @NonNull private final CoordinatorLayout rootLayout;

    /**
     * Holds the binding built from the included header view, not the view itself; that binding's
     * own fields give access to the view's children.
     */
    @NonNull public final ImageTilesBinding headerBinding;

    @NonNull public final Button actionButton;

    @NonNull public final ImageTextButtonBinding statusBinding;

    @NonNull public final ImageView footerImage;

    @NonNull public final FrameLayoutBinding infoBinding;

    /**
     * Parameter order differs from field order, and bind passes arguments by position, so both
     * must change together when a view is added or moved.
     */
    private CoordinatorDetailBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageView heroImage,
            @NonNull ImageTilesBinding headerBinding,
            @NonNull ImageTextButtonBinding statusBinding,
            @NonNull FrameLayoutBinding infoBinding,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView discountText,
            @NonNull TextView dateText,
            @NonNull TextView codeText,
            @NonNull TextView amountText,
            @NonNull TextView feeText,
            @NonNull TextView totalText,
            @NonNull ConstraintLayout summaryLayout,
            @NonNull TextView noteText,
            @NonNull TextView statusText,
            @NonNull TextView referenceText,
            @NonNull CoordinatorLayout contentLayout,
            @NonNull Button actionButton,
            @NonNull ImageView footerImage
    ) {
        this.rootLayout = rootView;
        this.heroImage = heroImage;
        this.headerBinding = headerBinding;
        this.statusBinding = statusBinding;
        this.infoBinding = infoBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.dateText = dateText;
        this.codeText = codeText;
        this.amountText = amountText;
        this.feeText = feeText;
        this.totalText = totalText;
        this.summaryLayout = summaryLayout;
        this.noteText = noteText;
        this.statusText = statusText;
        this.referenceText = referenceText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerImage = footerImage;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CoordinatorDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.detailHeroImage;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            // An included layout is first found as a plain View, so this null check covers only
            // the include's own id. Any further lookup is left to ImageTilesBinding.bind, and
            // anything that call throws passes straight out of this method.
            id = ViewIds.detailHeader;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The wrapped binding, not the raw view, is what reaches the constructor and the
            // headerBinding field.
            ImageTilesBinding binding_headerBinding = ImageTilesBinding.bind(headerBinding);

            id = ViewIds.detailStatus;
            View statusBinding = ViewBindings.findChildViewById(rootView, id);
            if (statusBinding == null) {
                break missingId;
            }
            // Resolved the same way as the header: found as a View, then wrapped by
            // ImageTextButtonBinding.bind.
            ImageTextButtonBinding binding_statusBinding = ImageTextButtonBinding.bind(statusBinding);

            id = ViewIds.detailInfo;
            View infoBinding = ViewBindings.findChildViewById(rootView, id);
            if (infoBinding == null) {
                break missingId;
            }
            FrameLayoutBinding binding_infoBinding = FrameLayoutBinding.bind(infoBinding);

            id = ViewIds.detailTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.detailSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detailPriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.detailDiscountText;
            TextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = ViewIds.detailDateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.detailCodeText;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = ViewIds.detailAmountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.detailFeeText;
            TextView feeText = ViewBindings.findChildViewById(rootView, id);
            if (feeText == null) {
                break missingId;
            }

            id = ViewIds.detailTotalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ViewIds.detailSummaryLayout;
            ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = ViewIds.detailNoteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ViewIds.detailStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.detailReferenceText;
            TextView referenceText = ViewBindings.findChildViewById(rootView, id);
            if (referenceText == null) {
                break missingId;
            }

            // This view is cast rather than looked up, and id is left unchanged, so a root that is
            // not a CoordinatorLayout throws ClassCastException here even after all earlier
            // lookups succeeded.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            id = ViewIds.detailActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.detailFooterImage;
            ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
            if (footerImage == null) {
                break missingId;
            }

            // Reached only when all nineteen id lookups found a view; the root is cast again for
            // the private root field.
            return new CoordinatorDetailBinding((CoordinatorLayout) rootView, heroImage, binding_headerBinding, binding_statusBinding, binding_infoBinding, titleText, subtitleText, priceText, discountText, dateText, codeText, amountText, feeText, totalText, summaryLayout, noteText, statusText, referenceText, contentLayout, actionButton, footerImage);
        }
        // Example: if every lookup through detailNoteText succeeds but detailStatusText finds
        // nothing, id still equals ViewIds.detailStatusText and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the new tree is detached and the layout root's layout_
     * attributes are not turned into LayoutParams from any container.
     */
    @NonNull
    public static CoordinatorDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams that fit the
        // parent while leaving the attach decision to the code below; bind then runs on the
        // inflated layout's root view.
        View root = inflater.inflate(ResourceIds2.coordinatorDetail, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing required view in the inflated layout surfaces here as the NullPointerException
        // thrown by bind, after the view may already have been added to parent.
        return bind(root);
    }
}
