/*
 * Holds typed references to a row layout with a LinearLayout root: an icon, a ConstraintLayout,
 * three LinearLayout rows, and title, subtitle and value texts. inflate turns the layout resource
 * into views and hands the root to bind. bind looks up each of the eight children by id and builds
 * the holder only if all are present; otherwise it throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  private InfoRowBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView icon, @NonNull LinearLayout headerRow, @NonNull LinearLayout detailsRow,
      @NonNull LinearLayout footerRow, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.headerRow = headerRow;
    this.detailsRow = detailsRow;
    this.footerRow = footerRow;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives the root layout params for it while attach stays off, so the call
    // returns the row's own root; a caller wanting attachment gets it from addView below.
    View root = inflater.inflate(ResourceIds2.infoRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // Each step records its id before searching, so a break leaves id pointing at the missing
    // view, which the code after the block turns into a readable name.
    missingId: {
      id = ViewIds.infoHeaderRow;
      // The search starts below the root; a match of a different view class throws
      // ClassCastException instead of breaking out.
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = ViewIds.infoContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.infoIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.infoDetailsRow;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = ViewIds.infoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.infoSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.infoFooterRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ViewIds.infoValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise; it runs only after all eight lookups succeeded.
      return new InfoRowBinding((LinearLayout) rootView, container, icon, headerRow, detailsRow,
          footerRow, subtitleText, valueText, titleText);
    }
    // getResourceName renders the id as package:type/name, and the error is a NullPointerException
    // carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
