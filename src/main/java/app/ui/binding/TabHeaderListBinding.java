/*
 * Binds a CoordinatorLayout-rooted screen made of a tab header, a list, a scroll area, a
 * maintenance layout and several included sections. Each section is exposed through its own
 * binding type rather than as a raw view. inflate loads the layout and defers to bind; bind can
 * also wrap an existing root. bind makes twelve lookups, and hands each section's view to that
 * section's bind as soon as it is found. The holder is built only after every lookup succeeds. The
 * first missing id ends the work with a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;
import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.TabHeader;

public final class TabHeaderListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each binding-typed field holds the result of that section's own bind on the view found under
   * the matching id, not the view itself.
   */
  @NonNull
  public final InfoPanelBinding infoPanel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ActionPanelBinding actionPanel;

  @NonNull
  public final ListSectionBinding footer;

  @NonNull
  public final OfferSectionBinding notice;

  @NonNull
  public final FeatureMaintenanceLayout maintenanceLayout;

  @NonNull
  public final FooterBinding searchBar;

  @NonNull
  public final FrameLayoutBinding summary;

  @NonNull
  public final TabHeader tabHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageTilesBinding filterBar;

  private TabHeaderListBinding(@NonNull CoordinatorLayout rootView, @NonNull InfoPanelBinding infoPanel,
      @NonNull LinearLayout contentLayout, @NonNull ActionPanelBinding actionPanel,
      @NonNull ListSectionBinding footer, @NonNull OfferSectionBinding notice,
      @NonNull FeatureMaintenanceLayout maintenanceLayout, @NonNull FooterBinding searchBar,
      @NonNull FrameLayoutBinding summary, @NonNull TabHeader tabHeader,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull ImageTilesBinding filterBar) {
    this.rootView = rootView;
    this.infoPanel = infoPanel;
    this.contentLayout = contentLayout;
    this.actionPanel = actionPanel;
    this.footer = footer;
    this.notice = notice;
    this.maintenanceLayout = maintenanceLayout;
    this.searchBar = searchBar;
    this.summary = summary;
    this.tabHeader = tabHeader;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.filterBar = filterBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false takes layout parameters from the parent
    // and returns the screen root itself.
    View root = inflater.inflate(ResourceIds2.tabHeaderList, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHeaderListBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // Any null lookup breaks out to the error path with id still set to that lookup. The block
    // otherwise ends in a return.
    missingId: {
      id = ViewIds.tabHeader;
      TabHeader tabHeader = ViewBindings.findChildViewById(rootView, id);
      if (tabHeader == null) {
        break missingId;
      }

      id = ViewIds.filterBar;
      // The section is found as a plain View, because only its binding below needs the concrete
      // type.
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      // Each section's bind runs right after its view is found, so it is called before the later
      // ids in this method are checked. A section bound here is dropped if a later lookup fails.
      ImageTilesBinding binding_filterBar = ImageTilesBinding.bind(filterBar);

      id = ViewIds.infoPanel;
      View infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }
      InfoPanelBinding binding_infoPanel = InfoPanelBinding.bind(infoPanel);

      id = ViewIds.actionPanel;
      View actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      ActionPanelBinding binding_actionPanel = ActionPanelBinding.bind(actionPanel);

      id = ViewIds.searchBar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      FooterBinding binding_searchBar = FooterBinding.bind(searchBar);

      id = ViewIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      FrameLayoutBinding binding_summary = FrameLayoutBinding.bind(summary);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ListSectionBinding binding_footer = ListSectionBinding.bind(footer);

      id = ViewIds.notice;
      View notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }
      OfferSectionBinding binding_notice = OfferSectionBinding.bind(notice);

      // The plain views are looked up after all the sections, so a missing section is reported
      // before any of them is checked.
      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.maintenanceLayout;
      FeatureMaintenanceLayout maintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order, and match by
      // position. The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new TabHeaderListBinding((CoordinatorLayout) rootView, binding_infoPanel, contentLayout,
          binding_actionPanel, binding_footer, binding_notice, maintenanceLayout, binding_searchBar,
          binding_summary, tabHeader, recyclerView, scrollView, binding_filterBar);
    }
    // Example: if the summary view is missing, the tab header has already been found and the
    // filter bar, info panel, action panel and search bar have been bound. The summary id is
    // reported, and the footer, notice and plain views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
