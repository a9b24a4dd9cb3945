package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.LayoutIds;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.spending.SpendingGraphView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds every required view of the spending tabs layout. All fields are final and non-null, so an
 * existing binding has every view, and a layout missing any of them fails in bind instead.
 */
public final class SpendingTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final ImageView statusImage;

  /**
   * includedHeader, headerBinding and footerBinding hold nested bindings for included layouts
   * rather than views. Reach the views inside those layouts through these bindings.
   */
  @NonNull
  public final TabHeaderBinding includedHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SpendingGraphView graph;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final ImageTilesBinding headerBinding;

  @NonNull
  public final FrameLayoutBinding footerBinding;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private SpendingTabsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView summaryText,
      @NonNull Button actionButton, @NonNull TextView messageText,
      @NonNull LinearLayout contentLayout, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView headerImage,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText,
      @NonNull LinearLayout statusLayout, @NonNull LinearLayout statusContainer,
      @NonNull ScrollView scrollView, @NonNull LinearLayout scrollContent,
      @NonNull ImageView statusImage, @NonNull TabHeaderBinding includedHeader,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout tabContainer,
      @NonNull ViewPager2 viewPager, @NonNull AppBarLayout appBar,
      @NonNull SpendingGraphView graph, @NonNull TextView totalText,
      @NonNull TextView totalTitle, @NonNull ImageTilesBinding headerBinding,
      @NonNull FrameLayoutBinding footerBinding) {
    this.rootView = rootView;
    this.summaryText = summaryText;
    this.actionButton = actionButton;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.toolbarLayout = toolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.headerImage = headerImage;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.statusLayout = statusLayout;
    this.statusContainer = statusContainer;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
    this.statusImage = statusImage;
    this.includedHeader = includedHeader;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
    this.appBar = appBar;
    this.graph = graph;
    this.totalText = totalText;
    this.totalTitle = totalTitle;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from. The root's layout
    // attributes are not applied until a container adds it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpendingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates detached and attaches afterwards, so parent only supplies layout params
    // at this step. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.spendingTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpendingTabsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and the first null ends the block. A layout missing several
    // views therefore reports only the earliest one.
    missingId: {
      id = ViewIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = ViewIds.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ViewIds.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The include's own checks run before the remaining lookups. A view missing inside the
      // header is reported ahead of a missing tabLayout, and the message names the header's id,
      // not a top-level one.
      TabHeaderBinding binding_includedHeader = TabHeaderBinding.bind(includedHeader);

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabContainer;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.graph;
      SpendingGraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = ViewIds.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ViewIds.totalTitle;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // The field is headerBinding but the id is header, and footerBinding uses footer. Renaming
      // the field does not rename the id, so search layouts by the id.
      id = ViewIds.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      ImageTilesBinding binding_headerBinding = ImageTilesBinding.bind(headerBinding);

      id = ViewIds.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      FrameLayoutBinding binding_footerBinding = FrameLayoutBinding.bind(footerBinding);

      // The root of the layout must be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every view was found, rather than the missing-view error.
      return new SpendingTabsBinding((ConstraintLayout) rootView, summaryText, actionButton,
          messageText, contentLayout, toolbarLayout, coordinatorLayout, headerImage, progressBar,
          statusText, statusLayout, statusContainer, scrollView, scrollContent, statusImage,
          binding_includedHeader, tabLayout, tabContainer, viewPager, appBar, graph, totalText,
          totalTitle, binding_headerBinding, binding_footerBinding);
    }
    // Reached only when a lookup failed, and id then holds that lookup's id. getResourceName
    // throws Resources.NotFoundException if the id has no resource name, which replaces the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
