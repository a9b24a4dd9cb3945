/*
 * Inflates recurring_sheet without a parent and exposes the sheet root plus three option rows as
 * typed fields, looked up by id once when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for recurring_sheet: the sheet that picks when a transfer is made (now, later, recurring).
 */
public final class RecurringSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View recurringBottomSheetView;

  @NonNull
  public final TextView startRecurringBtn;

  @NonNull
  public final TextView endRecurringBtn;

  @NonNull
  public final TextView getNotificationBtn2;

  private RecurringSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // recurringBottomSheetView is the root itself, the same object getRoot returns, not a child
    // looked up by id.
    recurringBottomSheetView = rootView;
    startRecurringBtn = rootView.findViewById(R.id.startRecurringBtn);
    // Looks only inside this sheet's root, so the endRecurringBtn id, which
    // recurring_end_date_sheet also uses, resolves to this sheet's own view.
    endRecurringBtn = rootView.findViewById(R.id.endRecurringBtn);
    getNotificationBtn2 = rootView.findViewById(R.id.getNotificationBtn2);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return new RecurringSheetBinding(inflater.inflate(R.layout.recurring_sheet, null, false));
  }
}
