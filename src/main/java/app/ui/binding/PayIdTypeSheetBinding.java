/*
 * Inflates pay_id_type_sheet with no parent and exposes its five option rows as typed fields. The
 * constructor finds each row by id once, so callers work with these fields rather than searching
 * the view again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for pay_id_type_sheet: the sheet that picks how a payee is found (account, or a PayID by kind).
 */
public final class PayIdTypeSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView payId;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView businessOption;

  @NonNull
  public final TextView organisation;

  private PayIdTypeSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
    payId = rootView.findViewById(R.id.payId);
    phone = rootView.findViewById(R.id.phone);
    email = rootView.findViewById(R.id.email);
    businessOption = rootView.findViewById(R.id.businessOption);
    organisation = rootView.findViewById(R.id.organisation);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayIdTypeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes get no LayoutParams, so the sheet's
    // size is settled only once the view is added somewhere.
    return new PayIdTypeSheetBinding(inflater.inflate(R.layout.pay_id_type_sheet, null, false));
  }
}
