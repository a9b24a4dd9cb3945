/*
 * Wraps the filter layout's root with a container view, a title, an address text and a phone
 * button, each found once when the binding is built. Both inflate overloads end in bind, which
 * rejects only a null root and does not check that the four ids were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for filter, the section that DetailsBinding includes. It holds the views that the
 * policy details screen reads, each found by its id below the root.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final Button phoneButton;

  /**
   * Each lookup searches the root and its descendants; an id absent from the tree yields null in
   * that field.
   */
  private FilterBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.container = rootView.findViewById(R.id.filterContainer);
    this.titleText = rootView.findViewById(R.id.filterTitleText);
    this.addressText = rootView.findViewById(R.id.filterAddressText);
    this.phoneButton = rootView.findViewById(R.id.filterPhoneButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; when
    // attachToParent is true the root is added to parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Only the root is checked; the four child lookups in the constructor are never verified.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FilterBinding(rootView);
  }
}
