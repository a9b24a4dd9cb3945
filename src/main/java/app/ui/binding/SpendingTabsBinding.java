/*
 * Holds typed references to the views of the spending tabs layout. inflate builds the tree from
 * LayoutIds.spendingTabs and passes its root to bind. bind searches below that root for each id in
 * turn and wraps three included sub-layouts in their own bindings. It returns one object whose
 * fields are all set from non-null lookups. The single-argument inflate is the case with no
 * parent. bind throws a NullPointerException naming the first id it cannot find, and a
 * ClassCastException if the root is not a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.res.LayoutIds;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.spending.SpendingGraphView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * The spending insights screen: the month selector, the month's total and chart, and the categories and vendors tabs.
 */
public final class SpendingTabsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot(), which returns it as the FrameLayout that bind
   * cast the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * This is a nested binding rather than a view. bind finds the view under ViewIds.footerBinding
   * and passes it to SpendingNetworkErrorBinding.bind, so this field reaches that sub-layout's own
   * views.
   */
  @NonNull
  public final SpendingNetworkErrorBinding footerBinding;

  /**
   * Built the same way, from the view under ViewIds.headerBinding, through
   * SpendingErrorBinding.bind.
   */
  @NonNull
  public final SpendingErrorBinding headerBinding;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Built from the view under ViewIds.includedContent, through SpendingSettingsBinding.bind.
   */
  @NonNull
  public final SpendingSettingsBinding includedContent;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout monthSelectionLayout;

  @NonNull
  public final LinearLayout monthSelector;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SpendingGraphView spendingGraph;

  @NonNull
  public final FrameLayout spendingView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ViewPager2 viewPager;

  private SpendingTabsBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton, @NonNull AppBarLayout appBar, @NonNull ImageView bannerImage, @NonNull LinearLayout contentContainer, @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView emptyText, @NonNull SpendingNetworkErrorBinding footerBinding, @NonNull SpendingErrorBinding headerBinding, @NonNull LinearLayout headerContainer, @NonNull SpendingSettingsBinding includedContent, @NonNull ImageView logoImage, @NonNull LinearLayout monthSelectionLayout, @NonNull LinearLayout monthSelector, @NonNull TextView periodText, @NonNull TextView priceText, @NonNull ProgressBar progressBar, @NonNull SpendingGraphView spendingGraph, @NonNull FrameLayout spendingView, @NonNull TextView subtitleText, @NonNull TabLayout tabLayout, @NonNull TextView totalText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBar = appBar;
    this.bannerImage = bannerImage;
    this.contentContainer = contentContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyText = emptyText;
    this.footerBinding = footerBinding;
    this.headerBinding = headerBinding;
    this.headerContainer = headerContainer;
    this.includedContent = includedContent;
    this.logoImage = logoImage;
    this.monthSelectionLayout = monthSelectionLayout;
    this.monthSelector = monthSelector;
    this.periodText = periodText;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.spendingGraph = spendingGraph;
    this.spendingView = spendingView;
    this.subtitleText = subtitleText;
    this.tabLayout = tabLayout;
    this.totalText = totalText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a parent and attaches it
    // nowhere. The caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpendingTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, since attach is false. If attachToParent is true,
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.spendingTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingTabsBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id that failed. The
    // lookups run in alphabetical order of field name. If both emptyText and viewPager are
    // missing, emptyText is the one reported.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.footerBinding;
      // Included layouts are first found as a plain View by the id at their place in this layout.
      // That view is then handed to the nested binding's own bind.
      View footerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (footerBindingView == null) {
        break missingId;
      }
      // Anything this nested bind throws leaves bind at once, before any later id is checked.
      SpendingNetworkErrorBinding footerBinding = SpendingNetworkErrorBinding.bind(footerBindingView);

      id = ViewIds.headerBinding;
      View headerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (headerBindingView == null) {
        break missingId;
      }
      SpendingErrorBinding headerBinding = SpendingErrorBinding.bind(headerBindingView);

      id = ViewIds.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ViewIds.includedContent;
      View includedContentView = ViewBindings.findChildViewById(rootView, id);
      if (includedContentView == null) {
        break missingId;
      }
      SpendingSettingsBinding includedContent = SpendingSettingsBinding.bind(includedContentView);

      id = ViewIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.monthSelectionLayout;
      LinearLayout monthSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthSelectionLayout == null) {
        break missingId;
      }

      id = ViewIds.monthSelector;
      LinearLayout monthSelector = ViewBindings.findChildViewById(rootView, id);
      if (monthSelector == null) {
        break missingId;
      }

      id = ViewIds.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.spendingGraph;
      // spendingGraph is a custom view, found by id like the platform views, with no extra setup
      // here.
      SpendingGraphView spendingGraph = ViewBindings.findChildViewById(rootView, id);
      if (spendingGraph == null) {
        break missingId;
      }

      id = ViewIds.spendingView;
      FrameLayout spendingView = ViewBindings.findChildViewById(rootView, id);
      if (spendingView == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      // viewPager is the last lookup, so a missing pager is reported only when every earlier id
      // was found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup and nested bind has succeeded. The root cast to
      // FrameLayout is the last check.
      return new SpendingTabsBinding((FrameLayout) rootView, actionButton, appBar, bannerImage, contentContainer, coordinatorLayout, emptyText, footerBinding, headerBinding, headerContainer, includedContent, logoImage, monthSelectionLayout, monthSelector, periodText, priceText, progressBar, spendingGraph, spendingView, subtitleText, tabLayout, totalText, viewPager);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the message
    // names the resource rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
