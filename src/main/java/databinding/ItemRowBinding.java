/*
 * Keeps typed references to the views of the transaction_history_row layout, so callers need no
 * repeated id lookups. There are two ways to build an instance: inflate inflates the layout and
 * passes the new root to bind, or bind is called directly on a root that already exists. bind
 * looks up each required child in a fixed order. It either returns a binding whose fields are all
 * filled or throws, naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.aami.marketplace.R;

/**
 * Binding for transaction_history_row: one posted transaction in the history list, with its merchant image,
 * texts, recurring icon, selection checkbox and separator.
 */
public final class ItemRowBinding implements ViewBinding {
  /**
   * The inflated layout root, and the value of getRoot; bind casts to LinearLayout, so any other
   * root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView transactionHistoryImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View itemSeparator;

  @NonNull
  public final CheckBox selectTransactionsCheckBox;

  /**
   * Private, so every instance comes from bind, which has already checked each of these views for
   * null.
   */
  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull TextView hint, @NonNull TextView label, @NonNull TextView title, @NonNull ImageView transactionHistoryImage, @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull View itemSeparator, @NonNull CheckBox selectTransactionsCheckBox) {
    this.rootView = rootView;
    this.content = content;
    this.hint = hint;
    this.label = label;
    this.title = title;
    this.transactionHistoryImage = transactionHistoryImage;
    this.icon = icon;
    this.subtitle = subtitle;
    this.itemSeparator = itemSeparator;
    this.selectTransactionsCheckBox = selectTransactionsCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply only layout parameters, and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.transaction_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // A null result breaks out of this labelled block and skips all later lookups. For example, if
    // transactionRowTitle is absent, content, hint and label have been found, id holds
    // R.id.transactionRowTitle, and the five ids after it are never checked.
    missingId: {
      id = R.id.transactionRowContent;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view carries the id.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.transactionRowHint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }
      id = R.id.transactionRowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.transactionRowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.transactionHistoryImage;
      ImageView transactionHistoryImage = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryImage == null) {
        break missingId;
      }
      id = R.id.transactionRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.transactionRowSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.transactionRowSeparator;
      View itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }
      id = R.id.selectTransactionsCheckBox;
      CheckBox selectTransactionsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectTransactionsCheckBox == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemRowBinding((LinearLayout) rootView, content, hint, label, title, transactionHistoryImage, icon, subtitle, itemSeparator, selectTransactionsCheckBox);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
