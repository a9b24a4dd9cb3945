/*
 * Binds fragment_rewards. The constructor resolves the header, maintenance layout and
 * notifications list from the root, then builds seven section holders. Each holder first finds its
 * own container, then finds its buttons and texts inside that container. Every lookup goes through
 * find, which throws NullPointerException with the resource name as soon as one view is absent, so
 * a returned binding has no null fields. inflate and bind both end in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.rewards.ui.RewardsProgressBanner;
import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;
import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.TabHeader;

/**
 * Binding for fragment_rewards.xml, the rewards tab: its header, maintenance layout, notification
 * list and the sections the tab shows or hides one by one.
 */
public final class FragmentRewardsBinding implements ViewBinding {
  @NonNull private final LinearLayout root;
  @NonNull public final TabHeader header;
  @NonNull public final FeatureMaintenanceLayout maintenanceLayout;
  @NonNull public final RecyclerView notificationsList;
  @NonNull public final LoadingSection loadingSection;
  @NonNull public final SummarySection summarySection;
  @NonNull public final ErrorSection errorSection;
  @NonNull public final RewardsInfoSection rewardsInfoSection;
  @NonNull public final TilesSection tilesSection;
  @NonNull public final InfoSection infoSection;
  @NonNull public final OffersSection offersSection;

  /**
   * Lookups run in this sequence, so when several views are missing the exception names the
   * earliest; for example, a missing rewardsTabHeader is reported before anything in a section.
   */
  private FragmentRewardsBinding(@NonNull LinearLayout root) {
    this.root = root;
    header = find(root, R.id.rewardsTabHeader);
    maintenanceLayout = find(root, R.id.rewardsTabMaintenance);
    notificationsList = find(root, R.id.rewardsTabNotifications);
    loadingSection = new LoadingSection(root);
    summarySection = new SummarySection(root);
    errorSection = new ErrorSection(root);
    rewardsInfoSection = new RewardsInfoSection(root);
    tilesSection = new TilesSection(root);
    infoSection = new InfoSection(root);
    offersSection = new OffersSection(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // All checking happens inside the constructor through find rather than in a labeled block
    // here; the cast to LinearLayout throws ClassCastException first if the root is another type.
    return new FragmentRewardsBinding((LinearLayout) rootView);
  }

  /** A view the layout must hold; a missing one names its id, as generated bindings do. */
  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View root, int id) {
    // findViewById matches root itself or any descendant, so passing a section's container as root
    // confines the search to that section.
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    // V is erased, so this cast checks nothing; a view of the wrong type fails with
    // ClassCastException where the result is assigned. For example, a plain TextView with id
    // rewardsTabRefreshButton fails on the assignment to refreshButton.
    return (V) view;
  }

  public static final class LoadingSection {
    @NonNull public final View loadingView;

    LoadingSection(View root) {
      loadingView = find(root, R.id.rewardsTabLoading);
    }
  }

  public static final class SummarySection {
    @NonNull public final View summaryView;
    @NonNull public final Button refreshButton;

    SummarySection(View root) {
      summaryView = find(root, R.id.rewardsTabSummary);
      // Searched inside summaryView, not the whole layout, so the refresh button must be a
      // descendant of the summary container; a view with the same id elsewhere would not satisfy
      // it.
      refreshButton = find(summaryView, R.id.rewardsTabRefreshButton);
    }
  }

  public static final class ErrorSection {
    @NonNull public final View errorView;
    @NonNull public final Button retryButton;
    @NonNull public final Button ourBrandsButton;

    ErrorSection(View root) {
      errorView = find(root, R.id.rewardsTabError);
      retryButton = find(errorView, R.id.rewardsTabRetryButton);
      ourBrandsButton = find(errorView, R.id.rewardsTabOurBrandsButton);
    }
  }

  public static final class RewardsInfoSection {
    @NonNull public final View infoContent;
    @NonNull public final RewardsProgressBanner infoBanner;
    @NonNull public final View balanceLayout;
    @NonNull public final TextView balanceText;
    @NonNull public final View pendingLayout;
    @NonNull public final TextView pendingText;
    @NonNull public final ImageButton infoButton;
    @NonNull public final Button seeActivityButton;
    @NonNull public final Button exploreButton;

    RewardsInfoSection(View root) {
      // infoContent is found first because the eight views after it are all searched within it; it
      // is a different container from InfoSection's rewardsTabInfoSection.
      infoContent = find(root, R.id.rewardsTabInfoContent);
      // The result is assigned to RewardsProgressBanner, so the layout must use that custom view
      // for this id.
      infoBanner = find(infoContent, R.id.rewardsTabInfoBanner);
      balanceLayout = find(infoContent, R.id.rewardsTabBalanceLayout);
      balanceText = find(infoContent, R.id.rewardsTabBalanceText);
      pendingLayout = find(infoContent, R.id.rewardsTabPendingLayout);
      pendingText = find(infoContent, R.id.rewardsTabPendingText);
      infoButton = find(infoContent, R.id.rewardsTabInfoButton);
      seeActivityButton = find(infoContent, R.id.rewardsTabSeeActivityButton);
      exploreButton = find(infoContent, R.id.rewardsTabExploreButton);
    }
  }

  public static final class TilesSection {
    @NonNull public final View tilesView;
    @NonNull public final TextView tilesTitle;
    @NonNull public final RecyclerView tilesRecycler;
    @NonNull public final Button showAllButton;
    @NonNull public final Button hideButton;

    TilesSection(View root) {
      // tilesRecycler is resolved within tilesView and is separate from the top-level
      // notificationsList found from the layout root.
      tilesView = find(root, R.id.rewardsTabTiles);
      tilesTitle = find(tilesView, R.id.rewardsTabTilesTitle);
      tilesRecycler = find(tilesView, R.id.rewardsTabTilesRecycler);
      showAllButton = find(tilesView, R.id.rewardsTabShowAllButton);
      hideButton = find(tilesView, R.id.rewardsTabHideButton);
    }
  }

  public static final class InfoSection {
    @NonNull public final View infoView;
    @NonNull public final Button findOutMoreButton;

    InfoSection(View root) {
      infoView = find(root, R.id.rewardsTabInfoSection);
      findOutMoreButton = find(infoView, R.id.rewardsTabFindOutMoreButton);
    }
  }

  public static final class OffersSection {
    @NonNull public final View offersView;
    @NonNull public final Button faqsButton;
    @NonNull public final Button contactSupportButton;
    @NonNull public final Button secondaryButton;

    OffersSection(View root) {
      // The three buttons are resolved within offersView in the order FAQs, contact support,
      // secondary, which decides which id a failure names first.
      offersView = find(root, R.id.rewardsTabOffers);
      faqsButton = find(offersView, R.id.rewardsTabFaqsButton);
      contactSupportButton = find(offersView, R.id.rewardsTabContactSupportButton);
      secondaryButton = find(offersView, R.id.rewardsTabSecondaryButton);
    }
  }
}
