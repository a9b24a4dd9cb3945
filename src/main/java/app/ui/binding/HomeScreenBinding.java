/*
 * Wraps a home screen view tree whose root is a CoordinatorLayout, giving typed fields for its
 * list, scroll and refresh containers, text views, custom views and five included layouts held as
 * their own bindings. There is no inflate method here, so callers pass an already inflated root to
 * bind. bind looks up the children one ID at a time in a fixed order and binds each included
 * layout from the view it finds. It then calls the constructor, and the first missing ID stops the
 * search and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.home.view.TargetOfferCardView;
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;
import au.com.mivozo.marketplace.common.presentation.widget.SelsaVanView;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FeatureMaintenanceLayout maintenanceLayout;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TargetOfferCardView targetOfferCard;

  /**
   * Typed as plain View, so a view of any class under ViewIds.homeDivider passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SelsaVanView selsaVan1;

  @NonNull
  public final SelsaVanView selsaVan2;

  /**
   * Four of the five nested bindings (banner, includedFooter, header, offer) come from this
   * package and footer from the shared package; includedFooter and footer are separate includes
   * found under different IDs.
   */
  @NonNull
  public final IncludedBannerBinding banner;

  @NonNull
  public final IncludedFooterBinding includedFooter;

  @NonNull
  public final IncludedHeaderBinding header;

  @NonNull
  public final IncludedOfferBinding offer;

  @NonNull
  public final FooterBinding footer;

  /**
   * Parameter order mixes views and nested bindings and repeats the TextView, LinearLayout and
   * SelsaVanView types. Keep it matched to the call at the end of bind, since a swap
   * of same-typed arguments compiles.
   */
  private HomeScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView title,
      @NonNull IncludedHeaderBinding header, @NonNull IncludedFooterBinding includedFooter,
      @NonNull LinearLayout contentLayout, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull IncludedBannerBinding banner, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout secondaryLayout, @NonNull NestedScrollView scrollView,
      @NonNull FooterBinding footer, @NonNull FeatureMaintenanceLayout maintenanceLayout,
      @NonNull ComposeView composeView, @NonNull SelsaVanView selsaVan1,
      @NonNull SelsaVanView selsaVan2, @NonNull IncludedOfferBinding offer,
      @NonNull TargetOfferCardView targetOfferCard, @NonNull View divider,
      @NonNull CoordinatorLayout coordinator, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.title = title;
    this.header = header;
    this.includedFooter = includedFooter;
    this.contentLayout = contentLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.secondaryLayout = secondaryLayout;
    this.scrollView = scrollView;
    this.footer = footer;
    this.maintenanceLayout = maintenanceLayout;
    this.composeView = composeView;
    this.selsaVan1 = selsaVan1;
    this.selsaVan2 = selsaVan2;
    this.offer = offer;
    this.targetOfferCard = targetOfferCard;
    this.divider = divider;
    this.coordinator = coordinator;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each step stores the ID in id before the lookup and breaks out on null, so after the block
    // id always names the missing view. findChildViewById's result is cast to the declared local
    // type, so a view of another class under a known ID throws ClassCastException instead of this
    // block's error.
    missingId: {
      id = ViewIds.homeTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.homeHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included header is bound right after it is found, so any exception thrown while
      // binding it surfaces before the remaining home IDs are checked.
      IncludedHeaderBinding header1 = IncludedHeaderBinding.bind(header);

      id = ViewIds.homeIncludedFooter;
      View includedFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includedFooterView == null) {
        break missingId;
      }
      IncludedFooterBinding includedFooter = IncludedFooterBinding.bind(includedFooterView);

      id = ViewIds.homeContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.homeText1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.homeText2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.homeBanner;
      // Included layouts are looked up as plain View and then wrapped; include2 is only kept long
      // enough to build the banner binding.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      IncludedBannerBinding banner = IncludedBannerBinding.bind(include2);

      id = ViewIds.homeRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.homeSecondaryLayout;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ViewIds.homeScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.homeFooter;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      FooterBinding footer = FooterBinding.bind(include);

      id = ViewIds.homeMaintenanceLayout;
      // FeatureMaintenanceLayout, SelsaVanView and TargetOfferCardView are app classes; the lookup
      // only requires that the found view can be cast to them.
      FeatureMaintenanceLayout maintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceLayout == null) {
        break missingId;
      }

      id = ViewIds.homeComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.homeSelsaVan1;
      // selsaVan1 and selsaVan2 share a type, so swapping ViewIds.homeSelsaVan1 and
      // ViewIds.homeSelsaVan2 here would compile and silently exchange the two fields.
      SelsaVanView selsaVan1 = ViewBindings.findChildViewById(rootView, id);
      if (selsaVan1 == null) {
        break missingId;
      }

      id = ViewIds.homeSelsaVan2;
      SelsaVanView selsaVan2 = ViewBindings.findChildViewById(rootView, id);
      if (selsaVan2 == null) {
        break missingId;
      }

      id = ViewIds.homeOffer;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      IncludedOfferBinding offer = IncludedOfferBinding.bind(include3);

      id = ViewIds.homeTargetOfferCard;
      TargetOfferCardView targetOfferCard = ViewBindings.findChildViewById(rootView, id);
      if (targetOfferCard == null) {
        break missingId;
      }

      id = ViewIds.homeDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only here, after eighteen lookups. A root that is not a CoordinatorLayout
      // therefore shows up as a missing-view error if any earlier ID is absent, and as
      // ClassCastException otherwise.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.homeSwipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // rootView and coordinator receive the same object, once cast at this call and once through
      // the local above.
      return new HomeScreenBinding((CoordinatorLayout) rootView, title, header1, includedFooter,
          contentLayout, textView1, textView2, banner, recyclerView, secondaryLayout, scrollView,
          footer, maintenanceLayout, composeView, selsaVan1, selsaVan2,
          offer, targetOfferCard, divider, coordinator, swipeRefresh);
    }
    // Turns the stored ID into its resource name, so the message shows a readable name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
