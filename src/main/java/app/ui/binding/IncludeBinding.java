/*
 * Wraps the include layout's root and reads a term deposit summary's views from it in the
 * constructor. An optional account details section is bound into the nested AccountDetails holder
 * only when its container id is present. The five text fields are looked up directly on the root.
 * Both inflate overloads and bind lead to that constructor, and bind only rejects a null root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for include, the section that ScrollableListBinding2 includes. The section holds no view that is
 * looked up by id, so the binding keeps only its root.
 */
public final class IncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Present only in layouts that have them: a term deposit summary's header. */
  public AccountDetails accountDetails;

  public TextView descriptionView;

  public TextView rateTypeView;

  public TextView rateDetailsView;

  public TextView durationView;

  public TextView dateRangeView;

  /** The account a term deposit summary is for. */
  public static final class AccountDetails {
    public final TextView accountNameView;

    public final TextView balanceView;

    public final TextView accountNumberView;

    public final TextView endDateView;

    /**
     * The four lookups search the section view passed in and its descendants, not the whole
     * layout, so a matching id outside the section is not picked up.
     */
    AccountDetails(@NonNull View rootView) {
      accountNameView = rootView.findViewById(R.id.includeAccountNameView);
      balanceView = rootView.findViewById(R.id.includeBalanceView);
      accountNumberView = rootView.findViewById(R.id.includeAccountNumberView);
      endDateView = rootView.findViewById(R.id.includeEndDateView);
    }
  }

  private IncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Example: with includeAccountDetails absent, accountDetailsView is null and accountDetails
    // stays null, so callers must check it before reading its text views; the five lookups below
    // still run.
    View accountDetailsView = rootView.findViewById(R.id.includeAccountDetails);
    accountDetails = accountDetailsView == null ? null : new AccountDetails(accountDetailsView);
    // These are searched from the root, so they may sit inside or outside the account details
    // section.
    descriptionView = rootView.findViewById(R.id.includeDescriptionView);
    rateTypeView = rootView.findViewById(R.id.includeRateTypeView);
    rateDetailsView = rootView.findViewById(R.id.includeRateDetailsView);
    durationView = rootView.findViewById(R.id.includeDurationView);
    dateRangeView = rootView.findViewById(R.id.includeDateRangeView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout's root; attaching by hand needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    // Rejects only a null root, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeBinding(rootView);
  }
}
