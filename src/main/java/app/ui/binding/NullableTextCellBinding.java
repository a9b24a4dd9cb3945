/*
 * Inflates or binds a list-cell layout and exposes twelve required child views as non-null fields,
 * plus two optional ones that may be null. bind checks every required view in a fixed order and
 * throws on the first one missing. Only when all twelve are found does it call the private
 * constructor, which then looks up the two optional views without any check. One binding class can
 * therefore serve layouts that carry the extra pending image or selection checkbox and layouts
 * that do not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.NullableTextView;

public final class NullableTextCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final NullableTextView nullableText;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView valueText;

  /** Present only in layouts that have them (the pending rows of the transaction history). */
  public ImageView pendingTransactionHistoryImage;

  /**
   * Like the image above, this field is neither final nor marked non-null. It stays null when the
   * layout has no view with the selection checkbox ID, so callers must check it before use.
   */
  public CheckBox selectTransactionsCheckBox;

  private NullableTextCellBinding(@NonNull LinearLayout rootView,
      @NonNull NullableTextView nullableText, @NonNull TextView detailText,
      @NonNull TextView labelText, @NonNull View separatorTop, @NonNull View separatorBottom,
      @NonNull FrameLayout frame, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull ImageView leadingIcon, @NonNull TextView valueText, @NonNull CheckBox checkBox,
      @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.nullableText = nullableText;
    this.detailText = detailText;
    this.labelText = labelText;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.frame = frame;
    this.statusText = statusText;
    this.titleText = titleText;
    this.leadingIcon = leadingIcon;
    this.valueText = valueText;
    this.checkBox = checkBox;
    this.trailingIcon = trailingIcon;
    // These two lookups run after the required fields are set and never throw; a miss just leaves
    // the field null. They search rootView's children the same way bind does, so an ID placed on
    // rootView itself would not be found.
    this.pendingTransactionHistoryImage = ViewBindings.findChildViewById(rootView, ViewIds.pendingTransactionHistoryImage);
    this.selectTransactionsCheckBox = ViewBindings.findChildViewById(rootView, ViewIds.selectTransactionsCheckBox);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NullableTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters only. The explicit
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds2.nullableTextCell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NullableTextCellBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so that after any break it still names the required view
    // that failed. The code after the block reads it to build the message.
    int id;
    missingId: {
      // Required views are checked in this order, so if several are missing the error reports the
      // first one in this sequence.
      id = ViewIds.cellNullableText;
      NullableTextView nullableText = ViewBindings.findChildViewById(rootView, id);
      if (nullableText == null) {
        break missingId;
      }

      id = ViewIds.cellDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.cellLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Both separators are typed as plain View, so a view of any class carrying these IDs passes
      // the check.
      id = ViewIds.cellSeparatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ViewIds.cellSeparatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = ViewIds.cellFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.cellStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.cellTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cellLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.cellValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.cellCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.cellTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all twelve lookups, so a root of another type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new NullableTextCellBinding((LinearLayout) rootView, nullableText, detailText, labelText, separatorTop, separatorBottom, frame, statusText, titleText, leadingIcon, valueText, checkBox, trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
