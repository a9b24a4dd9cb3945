/*
 * Binds an inflated radio-cell layout: a LinearLayout root holding an action button, an options
 * LinearLayout, and two radio views, each with its own TextView label. inflate always goes through
 * bind, which finds the six children by id in a fixed order. If they are all present, bind hands
 * them to the private constructor. Otherwise it throws a NullPointerException naming the first id
 * it could not find. Each field is final and non-null once built, so callers can use them without
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CellTitleRadioButtonView;

public final class RadioCellBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout: bind casts it, and any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * Held as the layout's own widget type, so a view with this id of another type fails the generic
   * lookup's implicit cast.
   */
  @NonNull
  public final CellTitleRadioButtonView firstRadio;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final CellTitleRadioButtonView secondRadio;

  @NonNull
  public final TextView secondLabel;

  /**
   * Private, so every instance comes from bind with all six children already found non-null.
   */
  private RadioCellBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout optionsLayout, @NonNull CellTitleRadioButtonView firstRadio,
      @NonNull TextView firstLabel, @NonNull CellTitleRadioButtonView secondRadio,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.optionsLayout = optionsLayout;
    this.firstRadio = firstRadio;
    this.firstLabel = firstLabel;
    this.secondRadio = secondRadio;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is built without parent layout params and is not attached.
   */
  @NonNull
  public static RadioCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand when asked. attachToParent true with a null
   * parent throws a NullPointerException at addView.
   */
  @NonNull
  public static RadioCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.radioCellLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported.
    int id;
    // The checks run in this order, and id keeps the value of the last lookup tried. If the first
    // radio and the second label are both missing, the break leaves id at the first radio's id, so
    // only that one is named.
    missingId: {
      id = ViewIds.radioCellActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.radioCellOptionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ViewIds.radioCellFirstRadio;
      CellTitleRadioButtonView firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ViewIds.radioCellFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.radioCellSecondRadio;
      CellTitleRadioButtonView secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ViewIds.radioCellSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new RadioCellBinding((LinearLayout) rootView, actionButton, optionsLayout, firstRadio,
          firstLabel, secondRadio, secondLabel);
    }
    // Reached only through a break, because the full path returns inside the block; the message
    // ends with the resource name for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
