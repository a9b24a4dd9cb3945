/*
 * Gives typed access to the views of the error screen. inflate builds the view tree from
 * ResourceIds2.error_screen3 and passes its root to bind. bind looks up each required child by id
 * and stops at the first one it cannot find, throwing a NullPointerException that names that id;
 * if all are found, it hands the views to the private constructor. The root serves both as
 * rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

public final class ErrorScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind casts rootView itself for this rather than searching its
   * children for an id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ErrorLayout errorLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView titleText;

  private ErrorScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ErrorLayout errorLayout,
      @NonNull ImageView iconImage, @NonNull ImageView illustration, @NonNull TextView messageText,
      @NonNull Button retryButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.iconImage = iconImage;
    this.illustration = illustration;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done below by hand, so bind always receives the inflated root. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(ResourceIds2.error_screen3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorScreenBinding3 bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing id is reported.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id just
    // tried. If both the icon and the title are absent, the icon is checked first and is the one
    // named.
    missingId: {
      id = ViewIds.errorIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.errorLayout;
      ErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // Cast, not looked up, so a root that is not a ConstraintLayout passes the first two lookups
      // and then fails here with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.errorRetryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.errorIllustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ViewIds.errorTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.errorMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ErrorScreenBinding3((ConstraintLayout) rootView, contentLayout, errorLayout,
          iconImage, illustration, messageText, retryButton, titleText);
    }
    // Reached only through a break; the failed id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
