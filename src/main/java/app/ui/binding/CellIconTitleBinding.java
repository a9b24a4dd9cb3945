/*
 * Inflates or binds a row layout whose root is a LinearLayout holding one custom icon-and-title
 * cell. inflate always builds the result through bind, so the single ID check applies on both
 * paths.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CellIconTitleView;

public final class CellIconTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellIconTitleView cell;

  private CellIconTitleBinding(@NonNull LinearLayout rootView, @NonNull CellIconTitleView cell) {
    this.rootView = rootView;
    this.cell = cell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so parent, if given, only supplies layout
   * parameters. It is then added by hand when attachToParent is true, which requires parent to be
   * non-null.
   */
  @NonNull
  public static CellIconTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.cellIconTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellIconTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cellIconTitleView;
      CellIconTitleView cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      // The root cast runs only after the cell is found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new CellIconTitleBinding((LinearLayout) rootView, cell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
