/*
 * Inflates recurring_end_date_sheet without a parent and exposes its two choice rows as typed
 * fields, each found by id once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for recurring_end_date_sheet: the sheet that picks whether a recurring transfer ends.
 */
public final class RecurringEndDateSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView endRecurringBtn;

  @NonNull
  public final TextView setEndDateButton;

  private RecurringEndDateSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The lookup searches only this sheet's own hierarchy, so an id that other layouts also use
    // still resolves to this sheet's view.
    endRecurringBtn = rootView.findViewById(R.id.endRecurringBtn);
    setEndDateButton = rootView.findViewById(R.id.setEndDateButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringEndDateSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated sheet root is returned directly and is not yet part of any view
    // hierarchy.
    return new RecurringEndDateSheetBinding(inflater.inflate(R.layout.recurring_end_date_sheet, null, false));
  }
}
