/*
 * Resolves the insurance tab's views into a tree of holders. The outer binding takes the header
 * views from the CoordinatorLayout root. Content, built from one descendant of it, fills its own
 * views and then builds five nested section holders, each searching only inside its own container.
 * Every lookup goes through find, which throws on the first absent id in constructor order, so
 * construction either sets every field or fails. inflate inflates the layout, can attach it, and
 * constructs the binding directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.home.view.TargetOfferCardView;
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;
import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;
import au.com.mivozo.marketplace.common.presentation.widget.SelsaVanView;

/**
 * Binds R.layout.base_insurance_tab_layout, the insurance tab: the wallpaper header with its toolbar, the make
 * claim button and the content (policy list, states, offer, conversations). Only the views that the tab uses.
 */
public final class BaseInsuranceTabLayoutBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;
  @NonNull public final CoordinatorLayout fabButtonContainer;
  @NonNull public final Toolbar fragmentHeaderToolbar;
  @NonNull public final WallpaperImage wallpaper;
  @NonNull public final com.google.android.material.appbar.AppBarLayout appBar;
  @NonNull public final Button makeClaimButton;
  @NonNull public final Content content;

  private BaseInsuranceTabLayoutBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    // fabButtonContainer and getRoot() are the same CoordinatorLayout.
    this.fabButtonContainer = rootView;
    // Header lookups search the whole tree from the root, so these ids may sit at any depth.
    this.fragmentHeaderToolbar = find(rootView, ViewIds.insuranceTabToolbar);
    this.wallpaper = find(rootView, ViewIds.insuranceTabWallpaper);
    this.appBar = find(rootView, ViewIds.insuranceTabAppBar);
    this.makeClaimButton = find(rootView, ViewIds.insuranceTabMakeClaimButton);
    // Content is built last. Its lookups start from the content view, so each of its ids must lie
    // under that view, not elsewhere in the root.
    this.content = new Content(find(rootView, ViewIds.insuranceTabContent));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseInsuranceTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. When attachToParent is true, parent must be non-null,
    // and the view is added before construction, so a missing view leaves it attached.
    View root = inflater.inflate(LayoutIds.base_insurance_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A root of another type throws ClassCastException here, before any lookup.
    return new BaseInsuranceTabLayoutBinding((CoordinatorLayout) root);
  }

  /** A view that the layout must hold; a missing one is named in the error. */
  @NonNull
  static <T extends View> T find(@NonNull View root, int id) {
    // findViewById is generic, so the cast to the inferred T happens at the caller's assignment. A
    // view of the wrong type fails there with ClassCastException, not here. findViewById also
    // matches root itself when root carries this id.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  /** The tab's content under the header. */
  public static final class Content {
    /**
     * root is the content view passed in, the same object find returned for insuranceTabContent.
     */
    @NonNull public final View root;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final RecyclerView productsList;
    @NonNull public final View secondaryView;
    @NonNull public final FeatureMaintenanceLayout maintenanceLayout;
    @NonNull public final SelsaVanView primaryConversationView;
    @NonNull public final SelsaVanView secondaryConversationView;
    @NonNull public final View offerPlaceholder;
    @NonNull public final View offerContent;
    @NonNull public final TextView offerTitle;
    @NonNull public final Button offerAction;
    @NonNull public final TargetOfferCardView offerCard;
    @NonNull public final ComposeView rewardsBanner;
    @NonNull public final Button bottomSheetButton;
    @NonNull public final GetAQuote getAQuote;
    @NonNull public final RetryState retryState;
    @NonNull public final Panel panel;
    @NonNull public final ThreeLine threeLine;
    @NonNull public final LoadingState loadingState;

    /**
     * Lookups run in field order, so with several views absent, the earliest one here is the one
     * named.
     */
    Content(@NonNull View root) {
      this.root = root;
      refreshLayout = find(root, ViewIds.insuranceTabRefreshLayout);
      productsList = find(root, ViewIds.insuranceTabProductsList);
      secondaryView = find(root, ViewIds.insuranceTabSecondaryView);
      maintenanceLayout = find(root, ViewIds.insuranceTabMaintenanceLayout);
      primaryConversationView = find(root, ViewIds.insuranceTabPrimaryConversation);
      secondaryConversationView = find(root, ViewIds.insuranceTabSecondaryConversation);
      offerPlaceholder = find(root, ViewIds.insuranceTabOfferPlaceholder);
      offerContent = find(root, ViewIds.insuranceTabOfferContent);
      offerTitle = find(root, ViewIds.insuranceTabOfferTitle);
      offerAction = find(root, ViewIds.insuranceTabOfferAction);
      offerCard = find(root, ViewIds.insuranceTabOfferCard);
      rewardsBanner = find(root, ViewIds.insuranceTabRewardsBanner);
      bottomSheetButton = find(root, ViewIds.insuranceTabBottomSheetButton);
      // Each nested holder searches only its own container, so its child ids must lie under that
      // container.
      getAQuote = new GetAQuote(find(root, ViewIds.insuranceTabGetAQuote));
      retryState = new RetryState(find(root, ViewIds.insuranceTabRetryState));
      panel = new Panel(find(root, ViewIds.insuranceTabPanel));
      threeLine = new ThreeLine(find(root, ViewIds.insuranceTabThreeLine));
      loadingState = new LoadingState(find(root, ViewIds.insuranceTabLoadingState));
    }
  }

  /** The no-network state with its retry button and footer link. */
  public static final class GetAQuote {
    @NonNull public final View container;
    @NonNull public final Button actionButton;
    @NonNull public final TextView footerText;

    GetAQuote(@NonNull View container) {
      this.container = container;
      // Both lookups stay inside the container, and a missing action is reported before the footer
      // is tried.
      actionButton = find(container, ViewIds.insuranceTabGetAQuoteAction);
      footerText = find(container, ViewIds.insuranceTabGetAQuoteFooter);
    }
  }

  /** The generic error state with its retry button. */
  public static final class RetryState {
    @NonNull public final View container;
    @NonNull public final Button button;

    RetryState(@NonNull View container) {
      // container is stored as given, and only the button is looked up inside it.
      this.container = container;
      button = find(container, ViewIds.insuranceTabRetryButton);
    }
  }

  /** The panel with a subtitle and two buttons. */
  public static final class Panel {
    @NonNull public final View container;
    @NonNull public final TextView subtitleText;
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;

    Panel(@NonNull View container) {
      this.container = container;
      subtitleText = find(container, ViewIds.insuranceTabPanelSubtitle);
      primaryButton = find(container, ViewIds.insuranceTabPanelPrimary);
      secondaryButton = find(container, ViewIds.insuranceTabPanelSecondary);
    }
  }

  /** The policies shortcut: a title, a refresh button and a contact link. */
  public static final class ThreeLine {
    @NonNull public final View container;
    @NonNull public final TextView titleText;
    @NonNull public final Button btnRefresh;
    @NonNull public final TextView contactUs;

    /**
     * btnRefresh must be a Button and contactUs a TextView. A view of another type under these ids
     * fails at these assignments with ClassCastException.
     */
    ThreeLine(@NonNull View container) {
      this.container = container;
      titleText = find(container, ViewIds.insuranceTabShortcutTitle);
      btnRefresh = find(container, ViewIds.insuranceTabShortcutRefresh);
      contactUs = find(container, ViewIds.insuranceTabShortcutContact);
    }
  }

  /** The loading state. */
  public static final class LoadingState {
    @NonNull public final ProgressBar loadingIndicator;

    /**
     * Only the indicator is kept, and the container serves just as the search root.
     */
    LoadingState(@NonNull View container) {
      loadingIndicator = find(container, ViewIds.insuranceTabLoadingIndicator);
    }
  }
}
