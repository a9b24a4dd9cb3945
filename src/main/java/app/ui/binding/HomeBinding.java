/*
 * Gives typed access to the home screen's views: a FrameLayout root with a CircleBanner, a
 * RecyclerView, two LinearLayout containers, and included sections for the header, search bar,
 * toolbar, empty state, promo banner and progress. Each included section is wrapped in its own
 * binding type. Both inflate overloads create the tree and defer to bind. bind checks the ten
 * views in a fixed order, wraps each included section as soon as its root is found, and either
 * builds the binding or throws with the resource name of the first view that is absent. A
 * constructed instance therefore holds no missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ContactDetailsForm searchBar;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageTilesBinding toolbar;

  @NonNull
  public final FooterBinding emptyState;

  @NonNull
  public final BannerBinding promoBanner;

  @NonNull
  public final FrameLayoutBinding progress;

  /**
   * Only bind calls this, after all ten lookups have succeeded, so every argument is non-null.
   */
  private HomeBinding(@NonNull FrameLayout rootView, @NonNull CircleBanner banner,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout listContainer,
      @NonNull HeaderBinding header, @NonNull ContactDetailsForm searchBar,
      @NonNull LinearLayout footerContainer, @NonNull ImageTilesBinding toolbar,
      @NonNull FooterBinding emptyState, @NonNull BannerBinding promoBanner,
      @NonNull FrameLayoutBinding progress) {
    this.root = rootView;
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.header = header;
    this.searchBar = searchBar;
    this.footerContainer = footerContainer;
    this.toolbar = toolbar;
    this.emptyState = emptyState;
    this.promoBanner = promoBanner;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the new root as the return value while a non-null parent still supplies
    // layout params; attaching is then manual, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(  ResourceIds2.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Direct views are typed by the generic ViewBindings.findChildViewById, which returns null
      // when no descendant has the id; the null check is what routes control to the error below.
      id = ViewIds.homeBanner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.homeRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.homeListContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.homeHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is an included layout; only its root is found here, and HeaderBinding.bind
      // resolves the views inside it before the next lookup starts.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = ViewIds.homeSearchBar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The search bar's included root is wrapped by ContactDetailsForm, so the searchBar field
      // holds that binding, not a view.
      ContactDetailsForm searchBarBinding = ContactDetailsForm.bind(searchBar);

      id = ViewIds.homeFooterContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.homeToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ImageTilesBinding toolbarBinding = ImageTilesBinding.bind(toolbar);

      // This is the same unprefixed ViewIds.emptyState id that DetailsBinding uses, wrapped as
      // FooterBinding in both.
      id = ViewIds.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      FooterBinding emptyStateBinding = FooterBinding.bind(emptyState);

      id = ViewIds.homePromoBanner;
      View promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }
      BannerBinding promoBannerBinding = BannerBinding.bind(promoBanner);

      id = ViewIds.homeProgress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      FrameLayoutBinding progressBinding = FrameLayoutBinding.bind(progress);

      // The cast throws ClassCastException if the layout's root is not a FrameLayout; it runs only
      // after all lookups have succeeded.
      return new HomeBinding((FrameLayout) rootView, banner, recyclerView, listContainer,
          headerBinding, searchBarBinding, footerContainer, toolbarBinding, emptyStateBinding,
          promoBannerBinding, progressBinding);
    }
    // The message carries the package:type/entry name of the first view not found. For example, if
    // promoBanner and progress are both absent, it names promoBanner, because its check comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
