/*
 * Wraps an inflated collapsing-header layout whose root is a CoordinatorLayout, exposing its app
 * bar, content layout, toolbars, action button, wallpaper and an included toolbar as typed final
 * fields. inflate builds the view tree and hands its root to bind. bind looks up each child by id
 * in a fixed order and either returns a fully populated instance or throws naming the first absent
 * id. The private constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding wrapper for {@link ResourceIds2#collapsingHeader}.
 */
public final class CollapsingHeaderBinding2 implements ViewBinding {
  /**
   * Same object bind received. The cast in bind runs only after every child was found, so a root
   * of another ViewGroup type that holds all the ids fails there with ClassCastException.
   */
  @NonNull private final CoordinatorLayout rootView;

  /** id: {@link ViewIds#headerAppBar} */
  @NonNull public final AppBarLayout appBar;

  /** id: {@link ViewIds#headerContentLayout} */
  @NonNull public final CoordinatorLayout contentLayout;

  /** id: {@link ViewIds#headerToolbar} */
  @NonNull public final Toolbar toolbar;

  /** id: {@link ViewIds#headerActionButton} */
  @NonNull public final Button actionButton;

  /** id: {@link ViewIds#headerCollapsingToolbar} */
  @NonNull public final CollapsingToolbarLayout collapsingToolbar;

  /** id: {@link ViewIds#headerToolbarInclude} */
  @NonNull public final IncludeToolbarBinding toolbarInclude;

  /** id: {@link ViewIds#headerWallpaper} */
  @NonNull public final WallpaperImage wallpaper;

  private CollapsingHeaderBinding2(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout contentLayout, @NonNull Toolbar toolbar,
      @NonNull Button actionButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull IncludeToolbarBinding toolbarInclude, @NonNull WallpaperImage wallpaper) {
    this.rootView = root;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbarInclude = toolbarInclude;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding2 bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in the order below and stop at the first null, so only one id is ever reported:
    // with both the toolbar and the wallpaper absent, the break happens at the toolbar check and
    // the message names headerToolbar.
    missingId: {
      id = ViewIds.headerAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.headerContentLayout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.headerToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.headerActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.headerCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.headerToolbarInclude;
      // The include is fetched as a plain View and wrapped by IncludeToolbarBinding.bind only once
      // the view exists; anything that call throws propagates out of this method unchanged.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding toolbarIncludeBinding = IncludeToolbarBinding.bind(toolbarInclude);

      id = ViewIds.headerWallpaper;
      WallpaperImage wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      return new CollapsingHeaderBinding2((CoordinatorLayout) rootView, appBar, contentLayout, toolbar, actionButton, collapsingToolbar, toolbarIncludeBinding, wallpaper);
    }
    // getResourceName gives the full package:type/entry name of the saved id, and the failure is
    // raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CollapsingHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, while a non-null parent still supplies matching layout params.
    View root = inflater.inflate(ResourceIds2.collapsingHeader, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here. The view is added before bind runs, so
      // it stays attached if bind then fails.
      parent.addView(root);
    }
    return bind(root);
  }

}
