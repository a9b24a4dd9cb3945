/*
 * Wraps a row layout whose root is a LinearLayout and holds typed references to its action button
 * and caption text, so callers avoid repeated id lookups. bind resolves the views once, checks
 * each required child in turn and fails fast with the resource name of the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ButtonTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView captionText;

  private ButtonTextRowBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout container, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // For example, if the action button resolves but the caption does not, the message names the
    // resource of ViewIds.buttonTextRowCaption.
    missingId: {
      id = ViewIds.buttonTextRowAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root itself is the container, so container and rootView are the same object. A root
      // that is not a LinearLayout throws ClassCastException here, but only after the action
      // button lookup has passed.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.buttonTextRowCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ButtonTextRowBinding((LinearLayout) rootView, actionButton, container,
          captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
