/*
 * Binds a list layout rooted in a FrameLayout to typed fields for its title, nested scroll view,
 * recycler view, list container and empty text, plus five included sub-layouts, each wrapped in
 * its own binding class. inflate builds the tree and passes the root to bind. bind resolves each
 * id in order, wraps each include as soon as it is found, and passes the results to the private
 * constructor. When any id is missing, bind throws naming that id instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding wrapper for {@link ResourceIds2#listScreen}.
 */
public final class ListScreenAltBinding implements ViewBinding {
  /**
   * Same object as container, since bind passes the cast root for both.
   */
  @NonNull private final FrameLayout rootView;

  /** id: {@link ViewIds#listHeader} */
  @NonNull public final IncludeHeaderBinding header;

  /** id: {@link ViewIds#listTitle} */
  @NonNull public final TextView title;

  /** id: {@link ViewIds#listScrollView} */
  @NonNull public final NestedScrollView scrollView;

  /** The root view itself. */
  @NonNull public final FrameLayout container;

  /** id: {@link ViewIds#listRecyclerView} */
  @NonNull public final RecyclerView recyclerView;

  /** id: {@link ViewIds#listBanner} */
  @NonNull public final IncludeItemBinding banner;

  /** id: {@link ViewIds#listInfoPanel} */
  @NonNull public final ImageTilesBinding infoPanel;

  /** id: {@link ViewIds#listActionPanel} */
  @NonNull public final FooterBinding actionPanel;

  /** id: {@link ViewIds#listContainer} */
  @NonNull public final LinearLayout listContainer;

  /** id: {@link ViewIds#listEmptyText} */
  @NonNull public final TextView emptyText;

  /** id: {@link ViewIds#listEmptyState} */
  @NonNull public final FrameLayoutBinding emptyState;

  private ListScreenAltBinding(@NonNull FrameLayout root, @NonNull IncludeHeaderBinding header,
      @NonNull TextView title, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
      @NonNull IncludeItemBinding banner, @NonNull ImageTilesBinding infoPanel,
      @NonNull FooterBinding actionPanel, @NonNull LinearLayout listContainer,
      @NonNull TextView emptyText, @NonNull FrameLayoutBinding emptyState) {
    this.rootView = root;
    this.header = header;
    this.title = title;
    this.scrollView = scrollView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.banner = banner;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
    this.listContainer = listContainer;
    this.emptyText = emptyText;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenAltBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Includes are checked with nested if blocks instead of break. A null include makes its if
    // false, so control falls to the end of the labeled block and, as with break, the error uses
    // the id last assigned.
    missingId: {
      id = ViewIds.listHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header != null) {
        // The header binding is built before any further lookup, so anything
        // IncludeHeaderBinding.bind throws propagates before the title is even checked.
        IncludeHeaderBinding headerBinding = IncludeHeaderBinding.bind(header);
        id = ViewIds.listTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = ViewIds.listScrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        // The cast sits between the scroll view and recycler view lookups, so a root of another
        // ViewGroup type that holds the header, title and scroll view fails here with
        // ClassCastException.
        FrameLayout container = (FrameLayout) rootView;

        id = ViewIds.listRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = ViewIds.listBanner;
        View banner = ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
          IncludeItemBinding bannerBinding = IncludeItemBinding.bind(banner);
          id = ViewIds.listInfoPanel;
          // Worked case: with the banner present but the info panel absent, id has just been set
          // to listInfoPanel, the inner if is skipped, and the message names listInfoPanel.
          View infoPanel = ViewBindings.findChildViewById(rootView, id);
          if (infoPanel != null) {
            ImageTilesBinding infoPanelBinding = ImageTilesBinding.bind(infoPanel);
            id = ViewIds.listActionPanel;
            View actionPanel = ViewBindings.findChildViewById(rootView, id);
            if (actionPanel != null) {
              FooterBinding actionPanelBinding = FooterBinding.bind(actionPanel);
              id = ViewIds.listContainer;
              LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
              if (listContainer == null) {
                break missingId;
              }

              id = ViewIds.listEmptyText;
              TextView emptyText = ViewBindings.findChildViewById(rootView, id);
              if (emptyText == null) {
                break missingId;
              }

              id = ViewIds.listEmptyState;
              View emptyState = ViewBindings.findChildViewById(rootView, id);
              // Only this innermost branch returns. Reaching it means all ten ids resolved, so
              // every path that skips it ends in the exception below.
              if (emptyState != null) {
                FrameLayoutBinding emptyStateBinding = FrameLayoutBinding.bind(emptyState);
                return new ListScreenAltBinding((FrameLayout) rootView, headerBinding, title, scrollView, container, recyclerView, bannerBinding, infoPanelBinding, actionPanelBinding, listContainer, emptyText, emptyStateBinding);
              }
            }
          }
        }
      }
    }
    // getResourceName gives the package:type/entry name of whichever id was current when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListScreenAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; a non-null parent only provides its
    // layout params.
    View root = inflater.inflate(ResourceIds2.listScreen, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The add precedes bind, so the view stays in
      // parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
