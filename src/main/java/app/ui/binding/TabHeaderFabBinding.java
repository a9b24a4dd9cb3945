/*
 * Binds the tab-header layout, with its content frame and floating action button. inflate builds
 * it from LayoutIds.tabHeaderFab. bind finds the header, the content frame and the button below
 * the root, then stores them with the root cast to CoordinatorLayout. bind can be used on a root
 * inflated elsewhere. A missing child throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.TabHeader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TabHeaderFabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabHeader tabHeader;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final FloatingActionButton fab;

  private TabHeaderFabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabHeader tabHeader, @NonNull FrameLayout tabContent,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.tabHeader = tabHeader;
    this.tabContent = tabContent;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHeaderFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies layout params. If attachToParent is true,
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.tabHeaderFab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHeaderFabBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.tabHeader;
      TabHeader tabHeader = ViewBindings.findChildViewById(rootView, id);
      if (tabHeader == null) {
        break missingId;
      }

      id = ViewIds.tabContent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = ViewIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // All three children exist here. A root that is not a CoordinatorLayout throws
      // ClassCastException in this cast.
      return new TabHeaderFabBinding((CoordinatorLayout) rootView, tabHeader, tabContent, fab);
    }
    // Example: tabHeader is found but tabContent is absent. id is ViewIds.tabContent, the fab is
    // never searched for, and the message names tabContent's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
