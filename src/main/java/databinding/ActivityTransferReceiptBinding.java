/*
 * Binds the transfer receipt layout by looking up every view once, in the constructor, with
 * findViewById from the root. The two account rows are kept as Row objects whose lookups stay
 * inside each row's own view. The constructor is private and only the single inflate method calls
 * it, so each binding wraps a freshly inflated tree that has no parent yet.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for activity_transfer_receipt: the transfer receipt, its two account rows
 * (transfer_receipt_row) and its buttons.
 */
public final class ActivityTransferReceiptBinding implements ViewBinding {
  /** Binding for transfer_receipt_row: an account or payee row of the receipt. */
  public static final class Row {
    /**
     * The row's container, found in the receipt under includedRow or detailRow.
     */
    @NonNull public final View rowRoot;
    @NonNull public final TextView primaryText;
    @NonNull public final TextView secondaryText;
    @NonNull public final TextView tertiaryText;
    @NonNull public final View actionGroup;

    /**
     * Searches only below rowRoot, so both rows can use the same child ids and each Row still gets
     * its own views. rowRoot must not be null: if the row id is missing, the first findViewById
     * call here throws.
     */
    Row(@NonNull View rowRoot) {
      this.rowRoot = rowRoot;
      primaryText = rowRoot.findViewById(R.id.primaryText);
      secondaryText = rowRoot.findViewById(R.id.secondaryText);
      tertiaryText = rowRoot.findViewById(R.id.tertiaryText);
      actionGroup = rowRoot.findViewById(R.id.actionGroup);
    }
  }

  /**
   * Typed as View, and getRoot hands it back unchanged.
   */
  @NonNull private final View rootView;
  @NonNull public final ScrollView scrollContent;
  @NonNull public final TextView headerMessage;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView subtitleValue;
  @NonNull public final View contentGroup;
  @NonNull public final TextView receiptDetailsLabel;
  @NonNull public final TextView numberValue;
  /**
   * includedRow and detailRow are separate Row instances over different containers, and neither
   * shares child views with the other.
   */
  @NonNull public final Row includedRow;
  @NonNull public final Row detailRow;
  @NonNull public final View descriptionGroup;
  @NonNull public final TextView descriptionValue;
  @NonNull public final View messageContainer;
  @NonNull public final TextView messageLabel;
  @NonNull public final TextView messageText;
  @NonNull public final View detailsGroup;
  @NonNull public final TextView dateValue;
  @NonNull public final View recurringGroup;
  @NonNull public final TextView frequencyValue;
  @NonNull public final TextView referenceValue;
  @NonNull public final TextView footerText;
  @NonNull public final View actionsGroup;
  @NonNull public final Button secondaryButton;
  @NonNull public final Button primaryButton;

  /**
   * Receipt-level ids are searched across the whole tree from root. Only the row children are
   * searched inside their row.
   */
  private ActivityTransferReceiptBinding(@NonNull View root) {
    rootView = root;
    scrollContent = root.findViewById(R.id.scrollContent);
    headerMessage = root.findViewById(R.id.headerMessage);
    subtitleText = root.findViewById(R.id.subtitleText);
    subtitleValue = root.findViewById(R.id.subtitleValue);
    contentGroup = root.findViewById(R.id.contentGroup);
    receiptDetailsLabel = root.findViewById(R.id.receiptDetailsLabel);
    numberValue = root.findViewById(R.id.numberValue);
    // The row container is found first and then wrapped, so its children are looked up inside it
    // rather than from the receipt root.
    includedRow = new Row(root.findViewById(R.id.includedRow));
    detailRow = new Row(root.findViewById(R.id.detailRow));
    descriptionGroup = root.findViewById(R.id.descriptionGroup);
    descriptionValue = root.findViewById(R.id.descriptionValue);
    messageContainer = root.findViewById(R.id.messageContainer);
    messageLabel = root.findViewById(R.id.messageLabel);
    messageText = root.findViewById(R.id.messageText);
    detailsGroup = root.findViewById(R.id.detailsGroup);
    dateValue = root.findViewById(R.id.dateValue);
    recurringGroup = root.findViewById(R.id.recurringGroup);
    frequencyValue = root.findViewById(R.id.frequencyValue);
    referenceValue = root.findViewById(R.id.referenceValue);
    footerText = root.findViewById(R.id.footerText);
    actionsGroup = root.findViewById(R.id.actionsGroup);
    secondaryButton = root.findViewById(R.id.secondaryButton);
    primaryButton = root.findViewById(R.id.primaryButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add getRoot to a
    // parent itself.
    return new ActivityTransferReceiptBinding(inflater.inflate(R.layout.activity_transfer_receipt, null, false));
  }
}
