/*
 * Binds the tabbed pager screen: a CoordinatorLayout root holding a tab header, an app bar, a
 * ViewPager2, a TabLayout, a maintenance layout and four included layouts, each wrapped in its own
 * nested binding. bind walks the IDs in a fixed order and passes each included root to the
 * matching nested bind as soon as it is found. It throws a NullPointerException that names the
 * first absent ID. inflate builds the tree and passes it to bind; the one-argument overload
 * inflates without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.shared.FooterBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;
import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.TabHeader;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding implementation for {@link ResourceIds2#tabbed_pager}.
 */
public final class TabbedPagerBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TabHeader tabHeader;
    /**
     * The included-layout fields are named differently from their types: headerBinding is an
     * IncludedFooterBinding, contentBinding a FooterBinding, toolbarBinding an
     * IncludedOfferBinding and footerBinding a ScrollContentBinding3, so go by the type to know
     * what each wraps.
     */
    @NonNull
    public final IncludedFooterBinding headerBinding;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FooterBinding contentBinding;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final IncludedOfferBinding toolbarBinding;
    @NonNull
    public final ScrollContentBinding3 footerBinding;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Same object as root, since bind passes the cast view for both.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FeatureMaintenanceLayout maintenanceLayout;

    private TabbedPagerBinding(
        @NonNull CoordinatorLayout root,
        @NonNull TabHeader tabHeader,
        @NonNull IncludedFooterBinding headerBinding,
        @NonNull AppBarLayout appBar,
        @NonNull FooterBinding contentBinding,
        @NonNull ViewPager2 viewPager,
        @NonNull IncludedOfferBinding toolbarBinding,
        @NonNull ScrollContentBinding3 footerBinding,
        @NonNull TabLayout tabLayout,
        @NonNull CoordinatorLayout coordinatorLayout,
        @NonNull FeatureMaintenanceLayout maintenanceLayout
    ) {
        this.root = root;
        this.tabHeader = tabHeader;
        this.headerBinding = headerBinding;
        this.appBar = appBar;
        this.contentBinding = contentBinding;
        this.viewPager = viewPager;
        this.toolbarBinding = toolbarBinding;
        this.footerBinding = footerBinding;
        this.tabLayout = tabLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.maintenanceLayout = maintenanceLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabbedPagerBinding bind(@NonNull View view) {
        int id;
        // Plain views and included layouts are interleaved, and each included root is bound right
        // after it is found, so a nested binding's own failure can stop this method before later
        // IDs are checked.
        missingId: {
            id = ViewIds.tabbed_pager_tab_header;
            TabHeader tabHeader = ViewBindings.findChildViewById(view, id);
            if (tabHeader == null) {
                break missingId;
            }
            id = ViewIds.tabbed_pager_header;
            View included = ViewBindings.findChildViewById(view, id);
            if (included == null) {
                break missingId;
            }
            IncludedFooterBinding headerBinding = IncludedFooterBinding.bind(included);
            id = ViewIds.tabbed_pager_app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }
            id = ViewIds.tabbed_pager_content;
            View contentIncluded = ViewBindings.findChildViewById(view, id);
            if (contentIncluded == null) {
                break missingId;
            }
            // FooterBinding is imported from a shared package, while the other nested bindings
            // used here come from this package.
            FooterBinding contentBinding = FooterBinding.bind(contentIncluded);
            id = ViewIds.tabbed_pager_view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) {
                break missingId;
            }
            id = ViewIds.tabbed_pager_toolbar;
            View toolbarIncluded = ViewBindings.findChildViewById(view, id);
            if (toolbarIncluded == null) {
                break missingId;
            }
            IncludedOfferBinding toolbarBinding = IncludedOfferBinding.bind(toolbarIncluded);
            id = ViewIds.tabbed_pager_footer;
            View footerIncluded = ViewBindings.findChildViewById(view, id);
            if (footerIncluded == null) {
                break missingId;
            }
            ScrollContentBinding3 footerBinding = ScrollContentBinding3.bind(footerIncluded);
            id = ViewIds.tabbed_pager_tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
            if (tabLayout == null) {
                break missingId;
            }
            // The cast comes after the first eight lookups have succeeded, so a wrong root type is
            // reported only then, and before the maintenance layout is checked.
            CoordinatorLayout viewRoot = (CoordinatorLayout) view;
            id = ViewIds.tabbed_pager_maintenance_layout;
            FeatureMaintenanceLayout maintenanceLayout = ViewBindings.findChildViewById(view, id);
            if (maintenanceLayout == null) {
                break missingId;
            }
            return new TabbedPagerBinding(viewRoot, tabHeader, headerBinding, appBar,
                contentBinding, viewPager, toolbarBinding, footerBinding, tabLayout, viewRoot,
                maintenanceLayout);
        }
        // id still holds the last assigned ID, which is the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attaching happens below, and attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(ResourceIds2.tabbed_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same as inflating with a null parent and no attachment, which leaves the caller to place the
     * root.
     */
    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
