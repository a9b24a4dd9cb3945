/*
 * Binds a row layout rooted at a LinearLayout with a divider, a content LinearLayout, and title
 * and subtitle texts. The only inflate overload inflates the row resource, using the given parent
 * for layout params, attaches the row through addView when asked, and then hands the root to bind.
 * bind looks up the four children and builds the holder, or throws naming the first id missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RowItemBinding implements ViewBinding {
  /**
   * Plain View, so the lookup accepts any view type under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private RowItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The checks run in the order divider, title, content, subtitle. The cast to LinearLayout
   * happens last, only after all four are found.
   */
  @NonNull
  public static RowItemBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.rowItemDivider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.rowItemTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rowItemContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.rowItemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RowItemBinding((LinearLayout) view, divider, titleText, contentLayout,
          subtitleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.rowItem, parent, false);
    // A true value requires a non-null parent, since addView is called on it. Attaching here
    // rather than in inflate keeps root as the row view passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return RowItemBinding.bind(root);
  }
}
