/*
 * Inflates the transfer_details layout and groups its views into plain fields and small holder
 * classes for the sub-sections: selectors, account and payee cards, error and loading states, and
 * the schedule. The only entry point is inflate, which passes the new root to the private
 * constructor; that constructor looks every id up with findViewById and hands each sub-section
 * root to its holder, which looks up its own children under that root. Nothing here checks for
 * missing views, so a lookup that finds nothing leaves null behind or, where a holder calls
 * findViewById on a null section root, throws NullPointerException.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.validation.AmountEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * Binding for transfer_details: the transfer form (from and to accounts or payee, amount,
 * description, reference, schedule) with its loading and error states.
 */
public final class TransferDetailsBinding implements ViewBinding {
  /** transfer_account_selector: the button that opens an account picker. */
  public static final class Selector {
    /**
     * The selector is the section root itself; no child of it is looked up.
     */
    @NonNull public final View selectorButton;

    Selector(@NonNull View root) {
      selectorButton = root;
    }
  }

  /** transfer_account_card: a chosen account. */
  public static final class AccountCard {
    @NonNull public final View accountCard;
    @NonNull public final TextView accountName;
    @NonNull public final TextView accountBsb;
    @NonNull public final TextView accountNumber;
    @NonNull public final TextView balanceLabel;
    @NonNull public final TextView accountBalance;
    @NonNull public final Button changeButton;

    /**
     * Children are searched only under this card's root, so the from and to cards can share the
     * same ids without picking up each other's views.
     */
    AccountCard(@NonNull View root) {
      accountCard = root;
      accountName = root.findViewById(R.id.accountName);
      accountBsb = root.findViewById(R.id.accountBsb);
      accountNumber = root.findViewById(R.id.accountNumber);
      balanceLabel = root.findViewById(R.id.balanceLabel);
      accountBalance = root.findViewById(R.id.accountBalance);
      changeButton = root.findViewById(R.id.changeButton);
    }
  }

  /** transfer_payee_card: a chosen payee. */
  public static final class PayeeCard {
    @NonNull public final View payeeCard;
    @NonNull public final TextView payeeName;
    @NonNull public final TextView payeeBsb;
    @NonNull public final TextView payeeAccount;
    @NonNull public final Button changeButton;

    /**
     * changeButton uses the same id as AccountCard's, which works because the search is scoped to
     * this card's root.
     */
    PayeeCard(@NonNull View root) {
      payeeCard = root;
      payeeName = root.findViewById(R.id.payeeName);
      payeeBsb = root.findViewById(R.id.payeeBsb);
      payeeAccount = root.findViewById(R.id.payeeAccount);
      changeButton = root.findViewById(R.id.changeButton);
    }
  }

  /** The error state, with its retry button. */
  public static final class ErrorSection {
    @NonNull public final View errorContainer;
    @NonNull public final Button retryButton;

    ErrorSection(@NonNull View root) {
      errorContainer = root;
      retryButton = root.findViewById(R.id.retryButton);
    }
  }

  /** The loading state. */
  public static final class LoadingSection {
    @NonNull public final View loadingContainer;

    LoadingSection(@NonNull View root) {
      loadingContainer = root;
    }
  }

  /** A schedule row of transfer_details: a title, a body (or its hint when empty) and an optional icon. */
  public static final class ScheduleRow {
    /**
     * The row stays private so callers act through the methods below, which route text to title or
     * body and visibility, description and clicks to the whole row.
     */
    @NonNull private final View row;
    @NonNull private final TextView title;
    @NonNull private final TextView body;
    @NonNull private final ImageView icon;

    ScheduleRow(@NonNull View row) {
      this.row = row;
      title = row.findViewById(R.id.rowTitle);
      body = row.findViewById(R.id.rowBody);
      icon = row.findViewById(R.id.rowIcon);
    }

    public void setTitleText(CharSequence text) {
      title.setText(text);
    }

    public void setBodyText(CharSequence text) {
      body.setText(text);
    }

    /**
     * The TextView shows the hint only while the body has no text, so clearing the body with
     * clearBodyText, which sets null and so shows as empty, reveals it.
     */
    public void setHintText(CharSequence text) {
      body.setHint(text);
    }

    public void clearBodyText() {
      body.setText(null);
    }

    public void clearHintText() {
      body.setHint(null);
    }

    /**
     * Returns null when the icon ImageView has no drawable set.
     */
    @Nullable
    public Drawable getIcon() {
      return icon.getDrawable();
    }

    public int getVisibility() {
      return row.getVisibility();
    }

    /**
     * Applies to the row view, so hiding it hides title, body and icon together.
     */
    public void setVisibility(int visibility) {
      row.setVisibility(visibility);
    }

    public CharSequence getContentDescription() {
      return row.getContentDescription();
    }

    public void setContentDescription(CharSequence description) {
      row.setContentDescription(description);
    }

    public void setOnClickListener(@Nullable View.OnClickListener listener) {
      row.setOnClickListener(listener);
    }
  }

  /** transfer_schedule_section: when and how often the transfer is made. */
  public static final class Schedule {
    @NonNull public final ScheduleRow recurringRow;
    @NonNull public final ScheduleRow dateRow;
    @NonNull public final ScheduleRow frequencyRow;
    @NonNull public final ScheduleRow endDateRow;
    /**
     * scheduleNote is a plain view, not a ScheduleRow, so it has no text helpers.
     */
    @NonNull public final View scheduleNote;

    Schedule(@NonNull View root) {
      // Each row id is resolved under the schedule section, and ScheduleRow then calls
      // findViewById on it, so a missing row here throws NullPointerException in that constructor.
      recurringRow = new ScheduleRow(root.findViewById(R.id.recurringRow));
      dateRow = new ScheduleRow(root.findViewById(R.id.dateRow));
      frequencyRow = new ScheduleRow(root.findViewById(R.id.frequencyRow));
      endDateRow = new ScheduleRow(root.findViewById(R.id.endDateRow));
      scheduleNote = root.findViewById(R.id.scheduleNote);
    }
  }

  @NonNull private final View rootView;
  /**
   * Fields are final and set once in the constructor; those built from sub-sections hold holder
   * objects rather than views, so a sub-view is reached through its holder, for example
   * fromAccountCard.changeButton.
   */
  @NonNull public final LoadingSection transferLoading;
  @NonNull public final ErrorSection transferError;
  @NonNull public final ScrollView transferDetailsScroll;
  @NonNull public final View transferDetailsRoot;
  @NonNull public final View transferBanner;
  @NonNull public final View transferStatusLayout;
  @NonNull public final Selector fromAccountSelector;
  @NonNull public final AccountCard fromAccountCard;
  @NonNull public final TextView toAccountLabel;
  @NonNull public final Selector toAccountSelector;
  @NonNull public final AccountCard toAccountCard;
  @NonNull public final PayeeCard toPayeeCard;
  @NonNull public final BankingTextInputLayout transferAmountLayout;
  @NonNull public final AmountEditText transferAmountField;
  @NonNull public final BankingTextInputLayout transferDescriptionLayout;
  @NonNull public final ValidatableTextInputEditText transferDescriptionField;
  @NonNull public final TextView transferDescriptionCounter;
  @NonNull public final BankingTextInputLayout transferReferenceLayout;
  @NonNull public final ValidatableTextInputEditText transferReferenceField;
  @NonNull public final Schedule transferSchedule;
  @NonNull public final View transferInfoSection;
  @NonNull public final Button submitButton;
  @NonNull public final Button cancelButton;

  private TransferDetailsBinding(@NonNull View root) {
    rootView = root;
    // Sub-section holders are built in this order; AccountCard, PayeeCard, ErrorSection and
    // Schedule call findViewById on the root they receive, so a missing section id among those
    // makes this constructor throw, while Selector and LoadingSection just store what they get.
    transferLoading = new LoadingSection(root.findViewById(R.id.transferLoading));
    transferError = new ErrorSection(root.findViewById(R.id.transferError));
    transferDetailsScroll = root.findViewById(R.id.transferDetailsScroll);
    transferDetailsRoot = root.findViewById(R.id.transferDetailsRoot);
    transferBanner = root.findViewById(R.id.transferBanner);
    transferStatusLayout = root.findViewById(R.id.transferStatusLayout);
    fromAccountSelector = new Selector(root.findViewById(R.id.fromAccountSelector));
    fromAccountCard = new AccountCard(root.findViewById(R.id.fromAccountCard));
    toAccountLabel = root.findViewById(R.id.toAccountLabel);
    toAccountSelector = new Selector(root.findViewById(R.id.toAccountSelector));
    toAccountCard = new AccountCard(root.findViewById(R.id.toAccountCard));
    toPayeeCard = new PayeeCard(root.findViewById(R.id.toPayeeCard));
    transferAmountLayout = root.findViewById(R.id.transferAmountLayout);
    transferAmountField = root.findViewById(R.id.transferAmountField);
    transferDescriptionLayout = root.findViewById(R.id.transferDescriptionLayout);
    transferDescriptionField = root.findViewById(R.id.transferDescriptionField);
    transferDescriptionCounter = root.findViewById(R.id.transferDescriptionCounter);
    transferReferenceLayout = root.findViewById(R.id.transferReferenceLayout);
    transferReferenceField = root.findViewById(R.id.transferReferenceField);
    transferSchedule = new Schedule(root.findViewById(R.id.transferSchedule));
    transferInfoSection = root.findViewById(R.id.transferInfoSection);
    submitButton = root.findViewById(R.id.submitButton);
    cancelButton = root.findViewById(R.id.cancelButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params from the XML are not applied until a
    // container adds it, and there is no option to attach here.
    return new TransferDetailsBinding(inflater.inflate(R.layout.transfer_details, null, false));
  }
}
