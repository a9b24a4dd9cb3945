/*
 * Binds the main screen layout, whose root is a CoordinatorLayout, into one object holding its
 * title text, item RecyclerView, NestedScrollView and ten nested section bindings. inflate builds
 * the tree and always finishes in bind, which walks thirteen child IDs in a fixed order; nested
 * sections are looked up as plain Views and then wrapped by their own binding's bind method. If
 * any ID has no matching descendant, bind stops at that point and throws a NullPointerException
 * naming it, so a returned binding means every lookup succeeded.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * Typed binding for {@code LayoutIds.mainScreen}.
 */
public final class MainScreenBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, which narrows the ViewBinding return type to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ToolbarBinding toolbarSection;

    @NonNull
    public final TwoTextRowBinding summarySection;

    @NonNull
    public final DetailsSectionBinding detailsSection;

    @NonNull
    public final ImageTilesBinding bannerSection;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final FooterBinding filterSection;

    @NonNull
    public final FrameLayoutBinding sortSection;

    @NonNull
    public final LinearTextRowBinding priceSection;

    @NonNull
    public final ContactSectionBinding contactSection;

    @NonNull
    public final TwoLabelRowBinding footerSection;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final ImageTextsBinding actionSection;

    /**
     * The constructor is private, so bind is the only shown place that creates an instance; the
     * fields are final and assigned once here.
     */
    private MainScreenBinding(@NonNull CoordinatorLayout root,
            @NonNull ToolbarBinding toolbarSection,
            @NonNull TwoTextRowBinding summarySection,
            @NonNull DetailsSectionBinding detailsSection,
            @NonNull ImageTilesBinding bannerSection,
            @NonNull TextView titleText, @NonNull RecyclerView itemList,
            @NonNull FooterBinding filterSection, @NonNull FrameLayoutBinding sortSection,
            @NonNull LinearTextRowBinding priceSection,
            @NonNull ContactSectionBinding contactSection,
            @NonNull TwoLabelRowBinding footerSection,
            @NonNull NestedScrollView contentScroll,
            @NonNull ImageTextsBinding actionSection) {
        this.root = root;
        this.toolbarSection = toolbarSection;
        this.summarySection = summarySection;
        this.detailsSection = detailsSection;
        this.bannerSection = bannerSection;
        this.titleText = titleText;
        this.itemList = itemList;
        this.filterSection = filterSection;
        this.sortSection = sortSection;
        this.priceSection = priceSection;
        this.contactSection = contactSection;
        this.footerSection = footerSection;
        this.contentScroll = contentScroll;
        this.actionSection = actionSection;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's XML layout parameters are not converted
        // into LayoutParams until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root instead of parent; addView then
        // attaches it only when requested, so parent must not be null in that case.
        View view = inflater.inflate(LayoutIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View view) {
        // id always holds the ID of the most recent lookup, which is the one that failed when the
        // labelled block is left by break.
        int id;
        missingId:
        {
            id = ViewIds.toolbarSection;
            View toolbarSectionView = ViewBindings.findChildViewById(view, id);
            if (toolbarSectionView == null) {
                break missingId;
            }
            ToolbarBinding toolbarSection = ToolbarBinding.bind(toolbarSectionView);

            // Each nested section follows the same three steps: find the view, break on null, then
            // call that section's bind.
            id = ViewIds.summarySection;
            View summarySectionView = ViewBindings.findChildViewById(view, id);
            if (summarySectionView == null) {
                break missingId;
            }
            TwoTextRowBinding summarySection = TwoTextRowBinding.bind(summarySectionView);

            id = ViewIds.detailsSection;
            View detailsSectionView = ViewBindings.findChildViewById(view, id);
            if (detailsSectionView == null) {
                break missingId;
            }
            DetailsSectionBinding detailsSection = DetailsSectionBinding.bind(detailsSectionView);

            // bannerSection, filterSection and sortSection are the same IDs that
            // ListContentBinding uses, and filterSection also appears in ScrollableListBinding;
            // each layout wraps that ID in a different binding type.
            id = ViewIds.bannerSection;
            View bannerSectionView = ViewBindings.findChildViewById(view, id);
            if (bannerSectionView == null) {
                break missingId;
            }
            ImageTilesBinding bannerSection = ImageTilesBinding.bind(bannerSectionView);

            // titleText and itemList are plain widgets, so the found view is stored directly with
            // no nested bind.
            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(view, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.filterSection;
            View filterSectionView = ViewBindings.findChildViewById(view, id);
            if (filterSectionView == null) {
                break missingId;
            }
            FooterBinding filterSection = FooterBinding.bind(filterSectionView);

            id = ViewIds.sortSection;
            View sortSectionView = ViewBindings.findChildViewById(view, id);
            if (sortSectionView == null) {
                break missingId;
            }
            FrameLayoutBinding sortSection = FrameLayoutBinding.bind(sortSectionView);

            id = ViewIds.priceSection;
            View priceSectionView = ViewBindings.findChildViewById(view, id);
            if (priceSectionView == null) {
                break missingId;
            }
            LinearTextRowBinding priceSection = LinearTextRowBinding.bind(priceSectionView);

            id = ViewIds.contactSection;
            View contactSectionView = ViewBindings.findChildViewById(view, id);
            if (contactSectionView == null) {
                break missingId;
            }
            ContactSectionBinding contactSection = ContactSectionBinding.bind(contactSectionView);

            id = ViewIds.footerSection;
            View footerSectionView = ViewBindings.findChildViewById(view, id);
            if (footerSectionView == null) {
                break missingId;
            }
            TwoLabelRowBinding footerSection = TwoLabelRowBinding.bind(footerSectionView);

            id = ViewIds.contentScroll;
            // findChildViewById is generic, so assigning its result to NestedScrollView inserts a
            // cast, and a view of another class under this ID throws ClassCastException here
            // rather than yielding null.
            NestedScrollView contentScroll = ViewBindings.findChildViewById(view, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = ViewIds.actionSection;
            View actionSectionView = ViewBindings.findChildViewById(view, id);
            if (actionSectionView == null) {
                break missingId;
            }
            ImageTextsBinding actionSection = ImageTextsBinding.bind(actionSectionView);

            // Arguments must follow the private constructor's parameter order, and the cast throws
            // ClassCastException if the root is not a CoordinatorLayout.
            return new MainScreenBinding((CoordinatorLayout) view, toolbarSection, summarySection,
                    detailsSection, bannerSection, titleText, itemList, filterSection, sortSection,
                    priceSection, contactSection, footerSection, contentScroll, actionSection);
        }
        // Reached only after a break; getResourceName yields the package:type/entry name of the
        // failing ID, or throws Resources.NotFoundException if the resources do not know the ID.
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
