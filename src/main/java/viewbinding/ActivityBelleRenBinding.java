/*
 * Wraps the interest summary screen's inflated frame. The constructor resolves the tab container,
 * tab layout and pager directly, and passes the three state views to small holder classes.
 * LoadingError and NoNetwork then look up their own buttons inside those views. Each holder
 * searches only its own view, so a button id needs to be unique only within that view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import au.com.aami.marketplace.R;

/**
 * View binding for activity_belle_ren, the interest summary screen: the earned/paid tabs over
 * their pager, the loading indicator, and the generic and no-network error views.
 */
public final class ActivityBelleRenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout belleRenTabsContainer;

  @NonNull
  public final TabLayout belleRenTabLayout;

  @NonNull
  public final ViewPager2 belleRenViewPager;

  @NonNull
  public final LoadingError loadingError;

  @NonNull
  public final NoNetwork noNetwork;

  @NonNull
  public final SummaryLoading summaryLoading;

  private ActivityBelleRenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.belleRenTabsContainer = rootView.findViewById(R.id.belle_ren_tabs_container);
    this.belleRenTabLayout = rootView.findViewById(R.id.belle_ren_tab_layout);
    this.belleRenViewPager = rootView.findViewById(R.id.belle_ren_view_pager);
    // The state views are looked up before their holders are built. LoadingError and NoNetwork
    // call findViewById on the view they receive, so if the layout lacks their id, construction
    // fails with NullPointerException. SummaryLoading only stores its view.
    this.loadingError = new LoadingError(rootView.findViewById(R.id.belle_ren_loading_error));
    this.noNetwork = new NoNetwork(rootView.findViewById(R.id.belle_ren_no_network));
    this.summaryLoading = new SummaryLoading(rootView.findViewById(R.id.belle_ren_summary_loading));
  }

  /** The generic error: try again, or go to our brands. */
  public static final class LoadingError {
    @NonNull
    public final LinearLayout loadingError;

    @NonNull
    public final Button reload;

    @NonNull
    public final Button navigateToOurBrands;

    LoadingError(@NonNull LinearLayout loadingError) {
      this.loadingError = loadingError;
      this.reload = loadingError.findViewById(R.id.belle_ren_error_reload);
      this.navigateToOurBrands = loadingError.findViewById(R.id.belle_ren_error_our_brands);
    }
  }

  /** The no-network error and its retry. */
  public static final class NoNetwork {
    @NonNull
    public final LinearLayout noNetworkView;

    @NonNull
    public final Button reload;

    NoNetwork(@NonNull LinearLayout noNetworkView) {
      this.noNetworkView = noNetworkView;
      this.reload = noNetworkView.findViewById(R.id.belle_ren_no_network_reload);
    }
  }

  /** The progress shown while the summary loads. */
  public static final class SummaryLoading {
    /**
     * The field is typed as a plain View, so the layout may use any widget for this progress.
     */
    @NonNull
    public final View listOfActivitiesLoading;

    SummaryLoading(@NonNull View listOfActivitiesLoading) {
      this.listOfActivitiesLoading = listOfActivitiesLoading;
    }
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBelleRenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root's layout_ attributes unapplied until it is
    // attached. The cast needs a FrameLayout root, or it throws ClassCastException.
    return new ActivityBelleRenBinding((FrameLayout) inflater.inflate(R.layout.activity_belle_ren, null, false));
  }
}
