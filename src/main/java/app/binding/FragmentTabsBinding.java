/*
 * Wraps one inflated layout, LayoutIds.fragmentTabs, whose root is a FrameLayout. It exposes typed
 * fields for the layout's required child views plus five included sub-layouts bound through their
 * own binding classes. inflate inflates the layout and passes the root to bind. bind checks each
 * required view by id in a fixed order and throws a NullPointerException naming the first missing
 * one; otherwise it calls the private constructor. The constructor stores those views, points a
 * second group of fields at some of the same objects, and fills the rest of that group, including
 * five Section objects, with findViewById lookups on ViewIds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

import app.ui.binding.ConstraintTextBinding2;
import app.ui.binding.IncludeAppBarBinding;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

import resources.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

/**
 * Only bind creates instances, because the constructor is private. Every field is final, so an
 * instance describes one view tree for its whole life.
 */
public final class FragmentTabsBinding implements ViewBinding {
    /**
     * Same object as frameLayout and transactionLayout. bind passes the cast root for both the
     * root and frameLayout arguments, and the constructor copies rootView into transactionLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Required fields are named after the ResourceIds constant they were found under. The five
     * included bindings take their id plus Binding (appbar, stats, actions, footer, toolbar), and
     * frameLayout is the root. Each field's type is enforced by a cast at its lookup in bind.
     */
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;
    /**
     * Built from the view under the appbar id. appBarLayout below is a separate view found under
     * its own id, and the alias appBar points to appBarLayout, not to anything inside this
     * binding.
     */
    @NonNull
    public final IncludeAppBarBinding appbarBinding;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FlexboxLayout flexboxLayout1;
    @NonNull
    public final TextView sortToggle;
    @NonNull
    public final TextView filterToggle;
    /**
     * Also exposed as listView. Both names refer to one RecyclerView, so an adapter set through
     * either name is seen through the other.
     */
    @NonNull
    public final RecyclerView itemRecycler;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayout bottomButtons;
    @NonNull
    public final TextView clearButton;
    /**
     * A plain View found under sheetOverlay. The alias overlay refers to the same object.
     */
    @NonNull
    public final View sheetOverlay;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final TextView retryButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final FlexboxLayout flexboxLayout2;
    @NonNull
    public final TextView sortLabel;
    /**
     * This is the view aliased as filterText. filterToggle is a different TextView found under its
     * own id.
     */
    @NonNull
    public final TextView filterLabel;
    @NonNull
    public final TextView infoLabel;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final FlexboxLayout flexboxLayout3;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView footerText;
    /**
     * The cast root itself, not a child. It is also rootView and transactionLayout.
     */
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final ImageTilesBinding statsBinding;
    /**
     * A FooterBinding built from the actions include. The footer include becomes footerBinding,
     * which is a FrameLayoutBinding.
     */
    @NonNull
    public final FooterBinding actionsBinding;
    @NonNull
    public final FrameLayoutBinding footerBinding;
    /**
     * Built from the view under the toolbar id, which is the last lookup in bind. A missing
     * toolbar include is therefore reported only after every other required view has been found.
     */
    @NonNull
    public final ConstraintTextBinding2 toolbarBinding;

    // The purchase (JalroBex) account transactions screen's views, looked up in the constructor. The
    // screen's names for views this layout already has stand for the same views.
    @NonNull public final RecyclerView listView;
    /**
     * Each alias set in the constructor is the same object as a required field: listView is
     * itemRecycler, appBar is appBarLayout, overlay is sheetOverlay, filterText is filterLabel,
     * and transactionLayout is the root. Writing through either name changes the same view.
     */
    @NonNull public final AppBarLayout appBar;
    @NonNull public final View overlay;
    @NonNull public final TextView filterText;
    @NonNull public final View transactionLayout;
    /**
     * topBar through noTransactionImage are found in the constructor with findViewById on the
     * root, using ViewIds. findViewById checks the root itself before its descendants and returns
     * the first match in traversal order, so a repeated id resolves to the earliest view in the
     * tree.
     */
    @NonNull public final View topBar;
    @NonNull public final View bottomBar;
    @NonNull public final View filterLayout;
    @NonNull public final View summaryHeader;
    @NonNull public final View footerBar;
    @NonNull public final View accountHeader;
    @NonNull public final View noTransactionLayout;
    @NonNull public final TextView noTransactionTitle;
    @NonNull public final TextView noTransactionDescription;
    @NonNull public final ImageView noTransactionImage;
    /**
     * Each Section wraps the view found under its ViewIds id and searches only inside that view.
     * An id present in several included layouts is therefore resolved separately per section,
     * instead of to the first match in the whole tree.
     */
    @NonNull public final Section appBarInclude;
    @NonNull public final Section statsInclude;
    @NonNull public final Section footerInclude;
    @NonNull public final Section actionsInclude;
    @NonNull public final Section infoBanner;

    /** A section of the screen; each view the screen reads is looked up inside its container. */
    public static final class Section {
        @NonNull public final View container;
        public final ImageView detailsIcon;
        public final View footprintCard;
        /**
         * findViewById's generic result is cast to CircleBanner on assignment, so a view of
         * another class under summaryView makes the Section constructor throw ClassCastException.
         */
        public final CircleBanner summaryView;
        public final View filterButton;
        public final View helpButton;
        public final View errorLayout;
        public final View sortButton;
        public final View progressLayout;
        public final View actionsProgress;
        public final View bannerContainer;
        public final View bannerAction;
        public final TextView bannerTitle;
        public final TextView bannerMessage;

        /**
         * container.findViewById also matches the container itself, so if the container carries
         * one of these ids, that field points at the container.
         */
        Section(@NonNull View container) {
            this.container = container;
            this.detailsIcon = container.findViewById(ViewIds.detailsIcon);
            this.footprintCard = container.findViewById(ViewIds.footprintCard);
            this.summaryView = container.findViewById(ViewIds.summaryView);
            this.filterButton = container.findViewById(ViewIds.filterButton);
            this.helpButton = container.findViewById(ViewIds.helpButton);
            this.errorLayout = container.findViewById(ViewIds.errorLayout);
            this.sortButton = container.findViewById(ViewIds.sortButton);
            this.progressLayout = container.findViewById(ViewIds.progressLayout);
            this.actionsProgress = container.findViewById(ViewIds.actionsProgress);
            this.bannerContainer = container.findViewById(ViewIds.bannerContainer);
            this.bannerAction = container.findViewById(ViewIds.bannerAction);
            this.bannerTitle = container.findViewById(ViewIds.bannerTitle);
            this.bannerMessage = container.findViewById(ViewIds.bannerMessage);
        }
    }

    /**
     * Stores the required views by position. Many parameters share a type: eleven TextViews, four
     * LinearLayouts and three FlexboxLayouts. bind's arguments must follow this order exactly, or
     * a view lands in the wrong field without any compile error.
     */
    private FragmentTabsBinding(@NonNull FrameLayout rootView,
                                @NonNull TextView textView,
                                @NonNull LinearLayout linearLayout,
                                @NonNull LinearLayout linearLayout2,
                                @NonNull IncludeAppBarBinding includeAppBarBinding,
                                @NonNull AppBarLayout appBarLayout,
                                @NonNull FlexboxLayout flexboxLayout1,
                                @NonNull TextView textView2,
                                @NonNull TextView textView3,
                                @NonNull RecyclerView recyclerView,
                                @NonNull TabLayout tabLayout,
                                @NonNull LinearLayout linearLayout3,
                                @NonNull TextView textView4,
                                @NonNull View view1,
                                @NonNull TextView textView5,
                                @NonNull ImageView imageView,
                                @NonNull TextView textView6,
                                @NonNull NestedScrollView nestedScrollView,
                                @NonNull FlexboxLayout flexboxLayout2,
                                @NonNull TextView textView7,
                                @NonNull TextView textView8,
                                @NonNull TextView textView9,
                                @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                @NonNull FlexboxLayout flexboxLayout3,
                                @NonNull TextView textView10,
                                @NonNull TextView textView11,
                                @NonNull FrameLayout frameLayout,
                                @NonNull LinearLayout linearLayout4,
                                @NonNull ImageTilesBinding imageTilesBinding,
                                @NonNull FooterBinding footerBinding,
                                @NonNull FrameLayoutBinding frameLayoutBinding,
                                @NonNull ConstraintTextBinding2 constraintTextBinding) {
        // Required fields are copied from the arguments without further checks, because bind has
        // already refused null for each of them.
        this.rootView = rootView;
        this.textView = textView;
        this.linearLayout1 = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.appbarBinding = includeAppBarBinding;
        this.appBarLayout = appBarLayout;
        this.flexboxLayout1 = flexboxLayout1;
        // textView2 and textView3 become sortToggle and filterToggle, while textView7 and
        // textView8 become sortLabel and filterLabel. textView8 is reused below for filterText.
        this.sortToggle = textView2;
        this.filterToggle = textView3;
        this.itemRecycler = recyclerView;
        this.tabLayout = tabLayout;
        this.bottomButtons = linearLayout3;
        this.clearButton = textView4;
        this.sheetOverlay = view1;
        this.emptyText = textView5;
        this.emptyIcon = imageView;
        this.retryButton = textView6;
        this.scrollView = nestedScrollView;
        this.flexboxLayout2 = flexboxLayout2;
        this.sortLabel = textView7;
        this.filterLabel = textView8;
        this.infoLabel = textView9;
        this.refreshLayout = swipeRefreshLayout;
        this.flexboxLayout3 = flexboxLayout3;
        this.headerText = textView10;
        this.footerText = textView11;
        this.frameLayout = frameLayout;
        this.bannerLayout = linearLayout4;
        this.statsBinding = imageTilesBinding;
        this.actionsBinding = footerBinding;
        this.footerBinding = frameLayoutBinding;
        this.toolbarBinding = constraintTextBinding;
        // Aliases reuse constructor arguments instead of looking anything up again. Each therefore
        // holds the very object of its required field, and both are final.
        this.listView = recyclerView;
        this.appBar = appBarLayout;
        this.overlay = view1;
        this.filterText = textView8;
        // The root itself, so transactionLayout is the same FrameLayout as rootView and
        // frameLayout.
        this.transactionLayout = rootView;
        // These lookups use ViewIds and findViewById, unlike bind's ResourceIds and
        // findChildViewById. They can therefore also match the root, and they run only after every
        // required view has been confirmed.
        this.topBar = rootView.findViewById(ViewIds.topBar);
        this.bottomBar = rootView.findViewById(ViewIds.bottomBar);
        this.filterLayout = rootView.findViewById(ViewIds.filterLayout);
        this.summaryHeader = rootView.findViewById(ViewIds.summaryHeader);
        this.footerBar = rootView.findViewById(ViewIds.footerBar);
        this.accountHeader = rootView.findViewById(ViewIds.accountHeader);
        this.noTransactionLayout = rootView.findViewById(ViewIds.noTransactionLayout);
        this.noTransactionTitle = rootView.findViewById(ViewIds.noTransactionTitle);
        this.noTransactionDescription = rootView.findViewById(ViewIds.noTransactionDescription);
        this.noTransactionImage = rootView.findViewById(ViewIds.noTransactionImage);
        // Five sections are built in this order, each first finding its container and then running
        // thirteen lookups inside it. Every bind therefore performs 65 section lookups in addition
        // to the ten single lookups above.
        this.appBarInclude = new Section(rootView.findViewById(ViewIds.appBarInclude));
        this.statsInclude = new Section(rootView.findViewById(ViewIds.statsInclude));
        this.footerInclude = new Section(rootView.findViewById(ViewIds.footerInclude));
        this.actionsInclude = new Section(rootView.findViewById(ViewIds.actionsInclude));
        this.infoBanner = new Section(rootView.findViewById(ViewIds.infoBanner));
    }

    /**
     * Returns the root that bind received, not the parent passed to inflate.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes have no parent to build layout params
     * from. Use the three-argument form when the result will be placed in a known ViewGroup.
     */
    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called directly. With
     * false, parent only supplies layout params during inflation.
     */
    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false, because LayoutInflater returns the parent, not the new
        // root, when it attaches, and bind needs the new root.
        View root = inflater.inflate(LayoutIds.fragmentTabs, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a missing required view throws after the root is already
            // inside parent.
            parent.addView(root);
        }
        // Calls this class's own bind by its qualified name. The binding wraps the same root that
        // was added to parent, if one was given.
        return app.binding.FragmentTabsBinding.bind(root);
    }

    /**
     * Nested checks run in a fixed order. id is set to each new id just before its lookup, and a
     * null result skips every remaining if, so the exception after them names exactly the missing
     * view. For example, if everything is present except toolbar, all 29 earlier lookups succeed
     * and four nested bindings are built. Then id is ResourceIds.toolbar when its lookup returns
     * null, and the message names toolbar.
     */
    @NonNull
    public static FragmentTabsBinding bind(@NonNull View rootView) {
        // Set before the first lookup, so the message is right even when textView is the missing
        // view.
        int id = ResourceIds.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = ResourceIds.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 != null) {
                id = ResourceIds.linearLayout2;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout2 != null) {
                    // The appbar include is found as a plain View, then bound at once by
                    // IncludeAppBarBinding.bind, before appBarLayout and later views are checked.
                    // An exception from that nested bind leaves this method directly.
                    id = ResourceIds.appbar;
                    View appbarView = ViewBindings.findChildViewById(rootView, id);
                    if (appbarView != null) {
                        IncludeAppBarBinding appbarBinding = IncludeAppBarBinding.bind(appbarView);
                        id = ResourceIds.appBarLayout;
                        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
                        if (appBarLayout != null) {
                            id = ResourceIds.flexboxLayout1;
                            FlexboxLayout flexboxLayout1 = ViewBindings.findChildViewById(rootView, id);
                            if (flexboxLayout1 != null) {
                                id = ResourceIds.sortToggle;
                                TextView sortToggle = ViewBindings.findChildViewById(rootView, id);
                                if (sortToggle != null) {
                                    id = ResourceIds.filterToggle;
                                    TextView filterToggle = ViewBindings.findChildViewById(rootView, id);
                                    if (filterToggle != null) {
                                        id = ResourceIds.itemRecycler;
                                        RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
                                        if (itemRecycler != null) {
                                            id = ResourceIds.tabLayout;
                                            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (tabLayout != null) {
                                                id = ResourceIds.bottomButtons;
                                                LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
                                                if (bottomButtons != null) {
                                                    id = ResourceIds.clearButton;
                                                    TextView clearButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (clearButton != null) {
                                                        id = ResourceIds.sheetOverlay;
                                                        View sheetOverlay = ViewBindings.findChildViewById(rootView, id);
                                                        if (sheetOverlay != null) {
                                                            id = ResourceIds.emptyText;
                                                            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                                                            if (emptyText != null) {
                                                                id = ResourceIds.emptyIcon;
                                                                ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (emptyIcon != null) {
                                                                    id = ResourceIds.retryButton;
                                                                    TextView retryButton = ViewBindings.findChildViewById(rootView, id);
                                                                    if (retryButton != null) {
                                                                        id = ResourceIds.scrollView;
                                                                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (scrollView != null) {
                                                                            id = ResourceIds.flexboxLayout2;
                                                                            FlexboxLayout flexboxLayout2 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (flexboxLayout2 != null) {
                                                                                id = ResourceIds.sortLabel;
                                                                                TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                if (sortLabel != null) {
                                                                                    id = ResourceIds.filterLabel;
                                                                                    TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (filterLabel != null) {
                                                                                        id = ResourceIds.infoLabel;
                                                                                        TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (infoLabel != null) {
                                                                                            id = ResourceIds.refreshLayout;
                                                                                            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (refreshLayout != null) {
                                                                                                id = ResourceIds.flexboxLayout3;
                                                                                                FlexboxLayout flexboxLayout3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (flexboxLayout3 != null) {
                                                                                                    id = ResourceIds.headerText;
                                                                                                    TextView headerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (headerText != null) {
                                                                                                        id = ResourceIds.footerText;
                                                                                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (footerText != null) {
                                                                                                            // The root is cast, not looked up, because
                                                                                                            // findChildViewById never returns the root. A root
                                                                                                            // that is not a FrameLayout throws
                                                                                                            // ClassCastException here.
                                                                                                            FrameLayout frameLayout = (FrameLayout) rootView;
                                                                                                            id = ResourceIds.bannerLayout;
                                                                                                            LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (bannerLayout != null) {
                                                                                                                // The three includes that follow are found and bound
                                                                                                                // in turn: stats as ImageTilesBinding, actions as
                                                                                                                // FooterBinding, and footer as FrameLayoutBinding.
                                                                                                                id = ResourceIds.stats;
                                                                                                                View statsView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (statsView != null) {
                                                                                                                    // ImageTilesBinding.bind works from the stats view,
                                                                                                                    // so it searches that subtree only.
                                                                                                                    ImageTilesBinding statsBinding = ImageTilesBinding.bind(statsView);
                                                                                                                    id = ResourceIds.actions;
                                                                                                                    View actionsView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (actionsView != null) {
                                                                                                                        FooterBinding actionsBinding = FooterBinding.bind(actionsView);
                                                                                                                        id = ResourceIds.footer;
                                                                                                                        View footerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (footerView != null) {
                                                                                                                            FrameLayoutBinding footerBinding = FrameLayoutBinding.bind(footerView);
                                                                                                                            // Last required lookup; its view is bound by
                                                                                                                            // ConstraintTextBinding2.bind.
                                                                                                                            id = ResourceIds.toolbar;
                                                                                                                            View toolbarView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (toolbarView != null) {
                                                                                                                                ConstraintTextBinding2 toolbarBinding = ConstraintTextBinding2.bind(toolbarView);
                                                                                                                                // Reached only after all 30 lookups. frameLayout is
                                                                                                                                // passed both as the root and as the frameLayout
                                                                                                                                // argument.
                                                                                                                                return new FragmentTabsBinding(frameLayout,
                                                                                                                                        textView,
                                                                                                                                        linearLayout1,
                                                                                                                                        linearLayout2,
                                                                                                                                        appbarBinding,
                                                                                                                                        appBarLayout,
                                                                                                                                        flexboxLayout1,
                                                                                                                                        sortToggle,
                                                                                                                                        filterToggle,
                                                                                                                                        itemRecycler,
                                                                                                                                        tabLayout,
                                                                                                                                        bottomButtons,
                                                                                                                                        clearButton,
                                                                                                                                        sheetOverlay,
                                                                                                                                        emptyText,
                                                                                                                                        emptyIcon,
                                                                                                                                        retryButton,
                                                                                                                                        scrollView,
                                                                                                                                        flexboxLayout2,
                                                                                                                                        sortLabel,
                                                                                                                                        filterLabel,
                                                                                                                                        infoLabel,
                                                                                                                                        refreshLayout,
                                                                                                                                        flexboxLayout3,
                                                                                                                                        headerText,
                                                                                                                                        footerText,
                                                                                                                                        frameLayout,
                                                                                                                                        bannerLayout,
                                                                                                                                        statsBinding,
                                                                                                                                        actionsBinding,
                                                                                                                                        footerBinding,
                                                                                                                                        toolbarBinding);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs, with id naming the lookup that returned
        // null. getResourceName gives its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers of bind and inflate get a complete binding
        // or an exception, never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
