/*
 * Inflates recurring_frequency_sheet without a parent and gives typed access to its weekly,
 * monthly and yearly rows, each found by id once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for recurring_frequency_sheet: the sheet that picks how often a recurring transfer is made.
 */
public final class RecurringFrequencySheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView weeklyOption;

  @NonNull
  public final TextView monthlyOption;

  @NonNull
  public final TextView yearlyOption;

  /**
   * findViewById searches this sheet's own hierarchy, so these lookups see only views inside the
   * inflated sheet.
   */
  private RecurringFrequencySheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
    weeklyOption = rootView.findViewById(R.id.weeklyOption);
    monthlyOption = rootView.findViewById(R.id.monthlyOption);
    yearlyOption = rootView.findViewById(R.id.yearlyOption);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringFrequencySheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the sheet root is returned unattached, and its root layout_ attributes
    // get no LayoutParams until it is added somewhere.
    return new RecurringFrequencySheetBinding(inflater.inflate(R.layout.recurring_frequency_sheet, null, false));
  }
}
