/*
 * Binds a toolbar layout, made of a title and two image buttons inside a ConstraintLayout root, to
 * typed fields. inflate builds the tree from ResourceIds2.toolbar_2, and bind resolves the three
 * children in order, throwing a NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ImageButton rightButton;

  /**
   * Same object as rootView; bind reuses the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout toolbarContainer;

  private ToolbarBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageButton leftButton, @NonNull ImageButton rightButton,
      @NonNull ConstraintLayout toolbarContainer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the root is added to
    // it afterwards, so bind always gets the toolbar root.
    View root = inflater.inflate(ResourceIds2.toolbar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in the order title, left button, right button; if several are absent, only the
      // first in this order appears in the message.
      id = ViewIds.toolbar_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar_left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar_right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The root also serves as toolbarContainer, and the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout toolbarContainer = (ConstraintLayout) rootView;

      return new ToolbarBinding2((ConstraintLayout) rootView, titleText, leftButton, rightButton,
          toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
