/*
 * Binds an already inflated grid layout rooted at a ConstraintLayout, with four CellIconTitleView
 * cells, a title, an action button and a divider. There is no inflate method, so callers pass in a
 * view they have inflated. bind looks up each child below the root by id in a fixed order and
 * returns a holder with one final field per child, or throws a NullPointerException naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CellIconTitleView;

public final class CellGridBinding implements ViewBinding {
  @NonNull
  public final CellIconTitleView fourthCell;

  @NonNull
  public final CellIconTitleView thirdCell;

  @NonNull
  public final Button actionButton;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CellIconTitleView secondCell;

  @NonNull
  public final CellIconTitleView firstCell;

  private CellGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CellIconTitleView fourthCell, @NonNull CellIconTitleView thirdCell,
      @NonNull Button actionButton, @NonNull ConstraintLayout container,
      @NonNull TextView titleText, @NonNull View divider, @NonNull CellIconTitleView secondCell,
      @NonNull CellIconTitleView firstCell) {
    this.rootView = rootView;
    this.fourthCell = fourthCell;
    this.thirdCell = thirdCell;
    this.actionButton = actionButton;
    this.container = container;
    this.titleText = titleText;
    this.divider = divider;
    this.secondCell = secondCell;
    this.firstCell = firstCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is first, second and third cell, title, fourth cell, action, divider. For
   * example, if the title and the divider are both absent, the message names the title id.
   */
  @NonNull
  public static CellGridBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cellGridFirstCell;
      CellIconTitleView firstCell = ViewBindings.findChildViewById(view, id);
      if (firstCell == null) {
        break missingId;
      }

      id = ViewIds.cellGridSecondCell;
      CellIconTitleView secondCell = ViewBindings.findChildViewById(view, id);
      if (secondCell == null) {
        break missingId;
      }

      id = ViewIds.cellGridThirdCell;
      CellIconTitleView thirdCell = ViewBindings.findChildViewById(view, id);
      if (thirdCell == null) {
        break missingId;
      }

      // The cast comes after three successful lookups, so a ClassCastException for a wrong root
      // type appears only when the first three cells exist.
      ConstraintLayout container = (ConstraintLayout) view;

      id = ViewIds.cellGridTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cellGridFourthCell;
      CellIconTitleView fourthCell = ViewBindings.findChildViewById(view, id);
      if (fourthCell == null) {
        break missingId;
      }

      id = ViewIds.cellGridAction;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.cellGridDivider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      return new CellGridBinding(container, fourthCell, thirdCell, actionButton,
          container, titleText, divider, secondCell, firstCell);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. An
    // id that is absent from the resources throws Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
