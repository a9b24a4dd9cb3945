/*
 * Binds an already inflated LinearLayout transaction row to its icon, text fields, separator, and
 * note and reference lines; no inflate method exists, so the caller supplies the view. bind looks
 * up ten children in a fixed order and throws a NullPointerException naming the first ID not
 * found. It casts the root only once all of them are present. No public field holds the root; it
 * is reached only through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TransactionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView amount;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView reference;

  /**
   * Parameters follow field order and bind's lookup order. Eight of them are TextViews, so a
   * swapped argument would compile and attach the wrong view to a field.
   */
  private TransactionDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView date,
      @NonNull TextView time, @NonNull TextView status, @NonNull TextView amount,
      @NonNull View separator, @NonNull TextView note, @NonNull TextView reference) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.date = date;
    this.time = time;
    this.status = status;
    this.amount = amount;
    this.separator = separator;
    this.note = note;
    this.reference = reference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id holding the missing view's
    // ID.
    missingId: {
      id = ViewIds.transactionIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.transactionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.transactionSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The amount field is looked up under transactionAmount, as title and subtitle are under
      // transaction-prefixed IDs, so field names and ID names differ here.
      id = ViewIds.transactionAmount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ViewIds.reference;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      // The cast runs last, so a wrong root type is reported only after all ten children have been
      // found.
      return new TransactionDetailBinding((LinearLayout) rootView, icon, title, subtitle, date,
          time, status, amount, separator, note, reference);
    }
    // For example, a missing note leaves id at ViewIds.note, and its resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
