/*
 * Binds an already inflated app bar layout. bind looks up the toolbar and the collapsing toolbar
 * below the given AppBarLayout and returns a holder whose final fields point at them, with the
 * AppBarLayout itself returned by getRoot. There is no inflate method, so callers inflate the
 * layout themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarBinding(@NonNull AppBarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * The exception names only the first missing id in lookup order: with both children absent, the
   * message names the toolbar id. The cast to AppBarLayout runs only after both lookups succeed.
   */
  @NonNull
  public static AppBarBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.appBarToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.appBarCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      return new AppBarBinding((AppBarLayout) view, collapsingToolbar, toolbar);
    }
    // getResourceName gives the package:type/entry form of the id for the message, and throws
    // Resources.NotFoundException instead if the id is not in the resources.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
