/*
 * Gives typed references to the three required children of the driver dialog layout, which sits
 * under a LinearLayout root. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the close button, then the image text, then the get started button, and either
 * builds the binding or throws naming the first id it could not find. Every field is final, so a
 * built binding always points at the views found when it was made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for driver_dialog, the dialog DriverDialogFragment shows (the trip details tutorial):
 * an image with its text, a close button and a get started button.
 */
public final class DriverDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout only after all three children are
   * found, so a root of another type fails with a ClassCastException rather than a missing-view
   * message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView driverImage;

  @NonNull
  public final Button getStartedButton;

  private DriverDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView driverImage, @NonNull Button getStartedButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.driverImage = driverImage;
    this.getStartedButton = getStartedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while a
    // non-null parent still supplies layout parameters; attaching by hand below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.driver_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverDialogBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the throw names the view whose lookup failed; e.g.
    // with the close button found and the image absent, id is R.id.driverDialogImage when the
    // nested ifs fall through.
    int id = R.id.driverDialogCloseButton;
    ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton != null) {
      id = R.id.driverDialogImage;
      TextView driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage != null) {
        id = R.id.driverDialogGetStartedButton;
        Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
        if (getStartedButton != null) {
          return new DriverDialogBinding((LinearLayout) rootView, closeButton, driverImage, getStartedButton);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
