/*
 * Wraps an inflated moved_recently_row so callers reach its title and description as typed fields.
 * inflate builds the view, attaches it only when asked, and hands the root to the private
 * constructor, which looks up both children by id.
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
import au.com.aami.marketplace.R;

/**
 * Binding for moved_recently_row, the card replacement delivery row that asks whether the customer
 * moved recently: a title and a description the customer can tap.
 */
public final class MovedRecentlyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView descriptionText;

  private MovedRecentlyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleText = rootView.findViewById(R.id.titleText);
    this.descriptionText = rootView.findViewById(R.id.descriptionText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovedRecentlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the row's own root, and
    // attaching is then done by hand. This means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.moved_recently_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to LinearLayout before the constructor runs its lookups.
    return new MovedRecentlyBinding((LinearLayout) root);
  }
}
