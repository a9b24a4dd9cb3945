/*
 * Gives typed access to a LinearLayout-rooted layout made of a description flexbox, a label and
 * value pair with an icon and note, a second flexbox section, a label-value item list, a divider
 * and a three-part footer. bind is the only factory. It finds thirteen child views by id in
 * declaration order and throws a NullPointerException naming the first absent id. Otherwise it
 * builds the binding, with the root backing both getRoot and the container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import au.com.mivozo.marketplace.bankingcommon.presentation.account.view.LabelValueItemListView;
import au.com.mivozo.marketplace.bankingcommon.presentation.base.WrapDescriptionFirstFlexbox;

public final class DetailLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; container refers to the very same object.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * descriptionFlexbox and detailFlexbox share the WrapDescriptionFirstFlexbox type and differ
   * only by the id they were found under.
   */
  @NonNull
  public final WrapDescriptionFirstFlexbox descriptionFlexbox;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView note;

  @NonNull
  public final WrapDescriptionFirstFlexbox detailFlexbox;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final LabelValueItemListView itemList;

  /**
   * Typed as plain View, so any view class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final TextView footerNote;

  @NonNull
  public final LinearLayout container;

  private DetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WrapDescriptionFirstFlexbox descriptionFlexbox, @NonNull TextView label,
      @NonNull TextView value, @NonNull ImageView icon, @NonNull TextView note,
      @NonNull WrapDescriptionFirstFlexbox detailFlexbox, @NonNull TextView detailLabel,
      @NonNull TextView detailValue, @NonNull LabelValueItemListView itemList,
      @NonNull View divider, @NonNull TextView footerLabel, @NonNull TextView footerValue,
      @NonNull TextView footerNote, @NonNull LinearLayout container) {
    this.root = rootView;
    this.descriptionFlexbox = descriptionFlexbox;
    this.label = label;
    this.value = value;
    this.icon = icon;
    this.note = note;
    this.detailFlexbox = detailFlexbox;
    this.detailLabel = detailLabel;
    this.detailValue = detailValue;
    this.itemList = itemList;
    this.divider = divider;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.footerNote = footerNote;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    // This class has no inflate method, so the layout must be inflated elsewhere and its root
    // passed in.
    missingId: {
      id = R.id.detail_description_flexbox;
      // findChildViewById is generic, so a view under this id of another class fails at this
      // assignment with ClassCastException, not with the missing-view message.
      WrapDescriptionFirstFlexbox descriptionFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFlexbox == null) {
        break missingId;
      }

      id = R.id.detail_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.detail_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.detail_note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.detail_section_flexbox;
      WrapDescriptionFirstFlexbox detailFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (detailFlexbox == null) {
        break missingId;
      }

      id = R.id.detail_section_label;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.detail_section_value;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = R.id.detail_item_list;
      LabelValueItemListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.detail_footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.detail_footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.detail_footer_note;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      // Both casts of rootView come after every lookup, so a root that is not a LinearLayout
      // throws ClassCastException only once all thirteen children are found.
      LinearLayout container = (LinearLayout) rootView;

      return new DetailLayoutBinding((LinearLayout) rootView, descriptionFlexbox, label, value,
          icon, note, detailFlexbox, detailLabel, detailValue, itemList, divider, footerLabel,
          footerValue, footerNote, container);
    }
    // For example, if the icon is missing, the lookups for the description flexbox, label and
    // value have passed, id is detail_icon, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
