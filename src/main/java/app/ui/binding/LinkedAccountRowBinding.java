/*
 * Binds one linked_account_row. The constructor resolves seven required children by id through
 * find, which throws on the first one absent, so a returned binding has every field set. Both bind
 * and inflate reach the constructor, and the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for linked_account_row, one account a PayID can be linked to: the account's icon (in a
 * container that carries the row's spoken description), its name, available balance, BSB and
 * number, and the indicator shown when it is the chosen account.
 */
public final class LinkedAccountRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView bsbText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView selectedIndicator;

  private LinkedAccountRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.iconContainer = find(rootView, R.id.linked_account_icon_container);
    this.icon = find(rootView, R.id.linked_account_icon);
    this.title = find(rootView, R.id.linked_account_title);
    this.subtitle = find(rootView, R.id.linked_account_subtitle);
    this.bsbText = find(rootView, R.id.linked_account_bsb);
    // balanceText is bound to the view whose id is linked_account_number.
    this.balanceText = find(rootView, R.id.linked_account_number);
    this.selectedIndicator = find(rootView, R.id.linked_account_selected);
  }

  /**
   * T is inferred from each field's type and erased inside this method, so the cast happens at the
   * field store in the constructor. An id on a view of another type therefore throws
   * ClassCastException there.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its full resource name, so the message names the
      // missing view.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedAccountRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so the layout's own LinearLayout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.linked_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedAccountRowBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any lookup runs.
    return new LinkedAccountRowBinding((LinearLayout) rootView);
  }
}
