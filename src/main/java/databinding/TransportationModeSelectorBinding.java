/*
 * Binds the transportation_mode_selector view: eleven travel-mode options, each a TextView with a
 * matching ImageView, plus one ImageButton named closeButton. bind looks up all twenty-three
 * children one at a time under the ConstraintLayout root and builds the binding only when every
 * one is found; the constructor just stores them. Layout and child ids come from LayoutIds and
 * MenuItemIds rather than R, so renaming an id in the layout means changing it in those classes
 * too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

/**
 * View binding for the transportation_mode_selector layout: one option per travel mode, each with
 * the icon that marks it selected, and a close button.
 */
public final class TransportationModeSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; every option, icon and the close button is searched for beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Options and icons come in pairs, in the same order bind looks them up: the option TextView
   * first, then its matching ImageView.
   */
  @NonNull
  public final TextView driverOption;

  @NonNull
  public final ImageView driverSelectedIcon;

  /**
   * driverNoDistraction is its own mode, distinct from driver, with its own pair of views and ids.
   */
  @NonNull
  public final TextView driverNoDistractionOption;

  @NonNull
  public final ImageView driverNoDistractionSelectedIcon;

  @NonNull
  public final TextView passengerOption;

  @NonNull
  public final ImageView passengerSelectedIcon;

  @NonNull
  public final TextView trainOption;

  @NonNull
  public final ImageView trainSelectedIcon;

  @NonNull
  public final TextView busOption;

  @NonNull
  public final ImageView busSelectedIcon;

  @NonNull
  public final TextView bikeOption;

  @NonNull
  public final ImageView bikeSelectedIcon;

  @NonNull
  public final TextView motorcycleOption;

  @NonNull
  public final ImageView motorcycleSelectedIcon;

  @NonNull
  public final TextView boatOption;

  @NonNull
  public final ImageView boatSelectedIcon;

  @NonNull
  public final TextView planeOption;

  @NonNull
  public final ImageView planeSelectedIcon;

  @NonNull
  public final TextView footOption;

  @NonNull
  public final ImageView footSelectedIcon;

  /**
   * The last pair; otherOption and otherSelectedIcon are checked just before closeButton.
   */
  @NonNull
  public final TextView otherOption;

  @NonNull
  public final ImageView otherSelectedIcon;

  /**
   * The only child that is not part of an option pair.
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * Takes views that bind has already checked, so it does no lookups of its own. Argument order
   * must match the call in bind: TextView and ImageView arguments alternate, so swapping two
   * options such as trainOption and busOption would still compile and would wire the wrong views
   * to the fields.
   */
  private TransportationModeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView driverOption,
      @NonNull ImageView driverSelectedIcon,
      @NonNull TextView driverNoDistractionOption,
      @NonNull ImageView driverNoDistractionSelectedIcon,
      @NonNull TextView passengerOption,
      @NonNull ImageView passengerSelectedIcon,
      @NonNull TextView trainOption,
      @NonNull ImageView trainSelectedIcon,
      @NonNull TextView busOption,
      @NonNull ImageView busSelectedIcon,
      @NonNull TextView bikeOption,
      @NonNull ImageView bikeSelectedIcon,
      @NonNull TextView motorcycleOption,
      @NonNull ImageView motorcycleSelectedIcon,
      @NonNull TextView boatOption,
      @NonNull ImageView boatSelectedIcon,
      @NonNull TextView planeOption,
      @NonNull ImageView planeSelectedIcon,
      @NonNull TextView footOption,
      @NonNull ImageView footSelectedIcon,
      @NonNull TextView otherOption,
      @NonNull ImageView otherSelectedIcon,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.driverOption = driverOption;
    this.driverSelectedIcon = driverSelectedIcon;
    this.driverNoDistractionOption = driverNoDistractionOption;
    this.driverNoDistractionSelectedIcon = driverNoDistractionSelectedIcon;
    this.passengerOption = passengerOption;
    this.passengerSelectedIcon = passengerSelectedIcon;
    this.trainOption = trainOption;
    this.trainSelectedIcon = trainSelectedIcon;
    this.busOption = busOption;
    this.busSelectedIcon = busSelectedIcon;
    this.bikeOption = bikeOption;
    this.bikeSelectedIcon = bikeSelectedIcon;
    this.motorcycleOption = motorcycleOption;
    this.motorcycleSelectedIcon = motorcycleSelectedIcon;
    this.boatOption = boatOption;
    this.boatSelectedIcon = boatSelectedIcon;
    this.planeOption = planeOption;
    this.planeSelectedIcon = planeSelectedIcon;
    this.footOption = footOption;
    this.footSelectedIcon = footSelectedIcon;
    this.otherOption = otherOption;
    this.otherSelectedIcon = otherSelectedIcon;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportationModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.transportation_mode_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportationModeSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view. For
    // example, if busOption were absent, the eight checks from driverOption to trainSelectedIcon
    // pass, id becomes MenuItemIds.busOption, and the lookup returns null. The message then names
    // that resource, and views after it are never searched.
    missingId: {
      id = MenuItemIds.driverOption;
      // findChildViewById searches the root's descendants by id and returns null when none
      // matches. Its result is cast to the assigned type, so a view of another class at that id
      // throws ClassCastException instead of being reported missing.
      TextView driverOption = ViewBindings.findChildViewById(rootView, id);
      if (driverOption == null) {
        break missingId;
      }

      id = MenuItemIds.driverSelectedIcon;
      // Icons are typed ImageView, so each lookup expects an ImageView-compatible view at that id.
      ImageView driverSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (driverSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.driverNoDistractionOption;
      // Looked up right after the driver pair; its id is separate from MenuItemIds.driverOption,
      // so both views must exist.
      TextView driverNoDistractionOption = ViewBindings.findChildViewById(rootView, id);
      if (driverNoDistractionOption == null) {
        break missingId;
      }

      id = MenuItemIds.driverNoDistractionSelectedIcon;
      ImageView driverNoDistractionSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (driverNoDistractionSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.passengerOption;
      TextView passengerOption = ViewBindings.findChildViewById(rootView, id);
      if (passengerOption == null) {
        break missingId;
      }

      id = MenuItemIds.passengerSelectedIcon;
      ImageView passengerSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (passengerSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.trainOption;
      TextView trainOption = ViewBindings.findChildViewById(rootView, id);
      if (trainOption == null) {
        break missingId;
      }

      id = MenuItemIds.trainSelectedIcon;
      ImageView trainSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.busOption;
      TextView busOption = ViewBindings.findChildViewById(rootView, id);
      if (busOption == null) {
        break missingId;
      }

      id = MenuItemIds.busSelectedIcon;
      ImageView busSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (busSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.bikeOption;
      TextView bikeOption = ViewBindings.findChildViewById(rootView, id);
      if (bikeOption == null) {
        break missingId;
      }

      id = MenuItemIds.bikeSelectedIcon;
      ImageView bikeSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (bikeSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.motorcycleOption;
      TextView motorcycleOption = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleOption == null) {
        break missingId;
      }

      id = MenuItemIds.motorcycleSelectedIcon;
      ImageView motorcycleSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleSelectedIcon == null) {
        break missingId;
      }

      // The boat, plane and foot pairs follow the same two-step pattern; a break at any of them
      // leaves id naming that view.
      id = MenuItemIds.boatOption;
      TextView boatOption = ViewBindings.findChildViewById(rootView, id);
      if (boatOption == null) {
        break missingId;
      }

      id = MenuItemIds.boatSelectedIcon;
      ImageView boatSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (boatSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.planeOption;
      TextView planeOption = ViewBindings.findChildViewById(rootView, id);
      if (planeOption == null) {
        break missingId;
      }

      id = MenuItemIds.planeSelectedIcon;
      ImageView planeSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (planeSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.footOption;
      TextView footOption = ViewBindings.findChildViewById(rootView, id);
      if (footOption == null) {
        break missingId;
      }

      id = MenuItemIds.footSelectedIcon;
      ImageView footSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (footSelectedIcon == null) {
        break missingId;
      }

      id = MenuItemIds.otherOption;
      TextView otherOption = ViewBindings.findChildViewById(rootView, id);
      if (otherOption == null) {
        break missingId;
      }

      id = MenuItemIds.otherSelectedIcon;
      ImageView otherSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (otherSelectedIcon == null) {
        break missingId;
      }

      // Checked last, so a missing close button is reported only when all twenty-two option views
      // are present.
      id = MenuItemIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The root cast comes last, so
      // a root that is not a ConstraintLayout fails here with ClassCastException after every child
      // check has passed.
      return new TransportationModeSelectorBinding((ConstraintLayout) rootView, driverOption, driverSelectedIcon, driverNoDistractionOption, driverNoDistractionSelectedIcon, passengerOption, passengerSelectedIcon, trainOption, trainSelectedIcon, busOption, busSelectedIcon, bikeOption, bikeSelectedIcon, motorcycleOption, motorcycleSelectedIcon, boatOption, boatSelectedIcon, planeOption, planeSelectedIcon, footOption, footSelectedIcon, otherOption, otherSelectedIcon, closeButton);
    }
    // getResourceName turns the id left by the failed step into its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
