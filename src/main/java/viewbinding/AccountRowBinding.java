/*
 * Inflates one account row with no parent and wraps its root. The constructor looks up the four
 * text views once, so code that fills the row reads the fields and does not search the view tree
 * each time.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * View binding for belle_ren_account_row, one account of an interest summary tab: its name, BSB,
 * number and the interest it earned or paid.
 */
public final class AccountRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView bsb;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView interestEarned;

  private AccountRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.accountName = rootView.findViewById(R.id.belle_ren_account_name);
    this.bsb = rootView.findViewById(R.id.belle_ren_account_bsb);
    this.accountNumber = rootView.findViewById(R.id.belle_ren_account_number);
    this.interestEarned = rootView.findViewById(R.id.belle_ren_account_interest);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied until something adds the
    // row to a parent. The cast needs the layout's root to be a LinearLayout.
    View root = inflater.inflate(R.layout.belle_ren_account_row, null, false);
    return new AccountRowBinding((LinearLayout) root);
  }
}
