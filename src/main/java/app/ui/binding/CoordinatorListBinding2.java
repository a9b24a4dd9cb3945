/*
 * Gathers typed references for a layout with a CoordinatorLayout root: a header TextView, a
 * RecyclerView and a NestedScrollView, plus a set of included sections, each wrapped in its own
 * binding class. bind walks every id in a fixed order, and as soon as an included view is found it
 * calls that section's bind, so the section is bound before the next lookup here. Any missing view
 * ends the walk with a NullPointerException naming its resource; inflate creates the tree and
 * passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * Binding for coordinator_list2, with a CoordinatorLayout root and four nested bindings.
 */
public final class CoordinatorListBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageTilesBinding imageTiles;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FrameLayoutBinding frame;

  /**
   * toolbarBinding holds the ClaimsLoadingBinding bound from the claims_loading view, not the
   * ToolbarBinding kept in toolbar.
   */
  @NonNull
  public final ClaimsLoadingBinding toolbarBinding;

  @NonNull
  public final ClaimsHeaderBinding headerBinding;

  /**
   * footerBinding holds the ClaimsEmptyBinding bound from claims_empty; the FooterBinding for
   * coordinator_list_footer is in footer.
   */
  @NonNull
  public final ClaimsEmptyBinding footerBinding;

  @NonNull
  public final ClaimsContentBinding contentBinding;

  private CoordinatorListBinding2(
      @NonNull CoordinatorLayout rootView,
      @NonNull TextView headerText,
      @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView,
      @NonNull ImageTilesBinding imageTiles,
      @NonNull FooterBinding footer,
      @NonNull ToolbarBinding toolbar,
      @NonNull FrameLayoutBinding frame,
      @NonNull ClaimsLoadingBinding toolbarBinding,
      @NonNull ClaimsHeaderBinding headerBinding,
      @NonNull ClaimsEmptyBinding footerBinding,
      @NonNull ClaimsContentBinding contentBinding
  ) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.imageTiles = imageTiles;
    this.footer = footer;
    this.toolbar = toolbar;
    this.frame = frame;
    this.toolbarBinding = toolbarBinding;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorListBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and id is reassigned before each, so after a break it names
    // the first view found missing and the later ones are never searched.
    missingId: {
      id = app.res.ViewIds.coordinator_list_header_text;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = app.res.ViewIds.coordinator_list_recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = app.res.ViewIds.coordinator_list_scroll_view;
      final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = app.res.ViewIds.coordinator_list_image_tiles;
      // Included sections are fetched as plain View and handed to the section's own bind, which
      // takes a View.
      final View imageTiles = ViewBindings.findChildViewById(rootView, id);
      if (imageTiles == null) {
        break missingId;
      }
      // Any exception thrown by ImageTilesBinding.bind propagates from here, so the footer,
      // toolbar, frame and claims lookups below never run.
      final ImageTilesBinding imageTilesBinding = ImageTilesBinding.bind(imageTiles);
      id = app.res.ViewIds.coordinator_list_footer;
      final View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      final FooterBinding footerBinding = FooterBinding.bind(footer);
      id = app.res.ViewIds.coordinator_list_toolbar;
      final View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
      id = app.res.ViewIds.coordinator_list_frame;
      final View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }
      final FrameLayoutBinding frameBinding = FrameLayoutBinding.bind(frame);
      // The claims sections are looked up the same way: find the view, break on null, then bind it
      // before moving to the next id.
      id = app.res.ViewIds.claims_loading;
      final View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      final ClaimsLoadingBinding loadingBinding = ClaimsLoadingBinding.bind(loading);
      id = app.res.ViewIds.claims_header;
      final View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      final ClaimsHeaderBinding headerBinding = ClaimsHeaderBinding.bind(header);
      id = app.res.ViewIds.claims_empty;
      final View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      final ClaimsEmptyBinding emptyBinding = ClaimsEmptyBinding.bind(empty);
      id = app.res.ViewIds.claims_content;
      final View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      final ClaimsContentBinding contentBinding = ClaimsContentBinding.bind(content);

      // The root is cast to CoordinatorLayout only here, after every child is found and bound, so
      // a wrong root type surfaces as ClassCastException only once all lookups succeed.
      return new CoordinatorListBinding2(
          (CoordinatorLayout) rootView,
          headerText,
          recyclerView,
          scrollView,
          imageTilesBinding,
          footerBinding,
          toolbarBinding,
          frameBinding,
          loadingBinding,
          headerBinding,
          emptyBinding,
          contentBinding);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorListBinding2 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.coordinator_list2;
    // Inflating with attachToRoot false returns the layout's own root for bind, with layout params
    // taken from parent if one is given; attachToParent true requires a non-null parent for
    // addView.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
