/*
 * Binds the PayTo list screen's views in one pass at construction. Each section's container is
 * looked up from the root, and that section's children are then found inside its own container.
 * The two State holders use the same child ids, so searching only within payToListHeader or
 * payToListContent keeps the header's error buttons apart from the content's empty-state buttons.
 * Callers show or hide whole sections through each holder's container field.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binding for pay_to_list: the PayTo agreements' tabs and pager, the error (header) and empty
 * (content) states, the banner, and the card of the PayID being closed with its disclaimer.
 */
public final class PayToListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * header is the error state and content the empty state; both have the same State shape.
   */
  @NonNull public final State header;
  @NonNull public final State content;
  @NonNull public final Container banner;
  @NonNull public final PayIdCard cancelPayID;
  @NonNull public final TextView closePayIdDisclaimer;
  @NonNull public final View tabsContainer;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final View pagerContainer;
  @NonNull public final ViewPager2 pager;

  /** A view shown or hidden as a whole. */
  public static class Container {
    @NonNull public final View container;

    Container(@NonNull View container) {
      this.container = container;
    }
  }

  /** An error or empty state: its message, an action and a retry button. */
  public static final class State extends Container {
    @NonNull public final TextView disclaimer;
    @NonNull public final Button action;
    @NonNull public final Button retry;

    State(@NonNull View container) {
      super(container);
      // Searched within this container, not the screen root, so the shared ids resolve to this
      // state's own views.
      disclaimer = container.findViewById(R.id.payToStateDisclaimer);
      action = container.findViewById(R.id.payToStateAction);
      retry = container.findViewById(R.id.payToStateRetry);
    }
  }

  /** The card of the PayID being closed. */
  public static final class PayIdCard extends Container {
    @NonNull public final CircleBanner itemCard;

    PayIdCard(@NonNull View container) {
      super(container);
      itemCard = container.findViewById(R.id.payToPayIdCard);
    }
  }

  /**
   * Sections are wrapped first in their holders, and the remaining views are taken from the root
   * directly.
   */
  private PayToListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    header = new State(rootView.findViewById(R.id.payToListHeader));
    content = new State(rootView.findViewById(R.id.payToListContent));
    banner = new Container(rootView.findViewById(R.id.payToBanner));
    cancelPayID = new PayIdCard(rootView.findViewById(R.id.payToCancelPayId));
    closePayIdDisclaimer = rootView.findViewById(R.id.payToClosePayIdDisclaimer);
    tabsContainer = rootView.findViewById(R.id.payToTabsContainer);
    tabLayout = rootView.findViewById(R.id.payToTabLayout);
    pagerContainer = rootView.findViewById(R.id.payToPagerContainer);
    pager = rootView.findViewById(R.id.payToPager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayToListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout params are not applied, and the caller attaches
    // getRoot itself.
    return new PayToListBinding(inflater.inflate(R.layout.pay_to_list, null, false));
  }
}
