/*
 * Inflates the transfer_account_row layout, or wraps one already inflated, and holds six required
 * views under a LinearLayout root. The constructor resolves them through find in field order,
 * which throws a NullPointerException naming the first missing id, so bind either returns a fully
 * filled binding or fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for transfer_account_row, one account in the transfer account pickers: its icon, name,
 * number, BSB and balance, in a container that carries the row's spoken description.
 */
public final class TransferAccountRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView bsbText;

  @NonNull
  public final TextView balanceText;

  private TransferAccountRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.container = find(rootView, R.id.transfer_account_row_container);
    this.iconImage = find(rootView, R.id.transfer_account_row_icon);
    this.nameText = find(rootView, R.id.transfer_account_row_name);
    this.numberText = find(rootView, R.id.transfer_account_row_number);
    this.bsbText = find(rootView, R.id.transfer_account_row_bsb);
    this.balanceText = find(rootView, R.id.transfer_account_row_balance);
  }

  /**
   * T is inferred from the field being assigned, so a view of the wrong type fails with
   * ClassCastException at that assignment rather than here; findViewById also matches rootView
   * itself.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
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
  public static TransferAccountRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, which is reached only when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.transfer_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferAccountRowBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root; the lookups run afterwards in the constructor.
    return new TransferAccountRowBinding((LinearLayout) rootView);
  }
}
