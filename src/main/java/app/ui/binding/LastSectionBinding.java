/*
 * Binds the last_section layout. The constructor resolves six views by id once, and the final
 * fields then hold them for the life of the binding. bind and both inflate overloads all end by
 * calling that constructor, so they share one set of lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.mivozo.marketplace.common.presentation.widget.CellIconTitleView;
import au.com.aami.marketplace.R;

/**
 * Binding for last_section, the section that DetailsBinding includes. It holds the views that the
 * policy details screen reads, each found by its id below the root.
 */
public final class LastSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View addressLayout;

  @NonNull
  public final CellIconTitleView addressCell;

  @NonNull
  public final CellIconTitleView emailCell;

  @NonNull
  public final CellIconTitleView contactNumbersCell;

  @NonNull
  public final CellIconTitleView preferenceCell;

  private LastSectionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // View.findViewById checks rootView's own id before its descendants, so each of these lookups
    // can also match the root itself. Each result is stored as returned.
    this.actionButton = rootView.findViewById(R.id.lastSectionActionButton);
    this.addressLayout = rootView.findViewById(R.id.lastSectionAddressLayout);
    this.addressCell = rootView.findViewById(R.id.lastSectionAddressCell);
    this.emailCell = rootView.findViewById(R.id.lastSectionEmailCell);
    this.contactNumbersCell = rootView.findViewById(R.id.lastSectionContactNumbersCell);
    this.preferenceCell = rootView.findViewById(R.id.lastSectionPreferenceCell);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LastSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the layout root itself, so that root is what bind wraps.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.last_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastSectionBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException naming rootView before
    // the constructor dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LastSectionBinding(rootView);
  }
}
