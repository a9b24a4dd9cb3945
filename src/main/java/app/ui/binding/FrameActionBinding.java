/*
 * Gives typed access to a FrameLayout block with an image, a title, a message, a footer and two
 * buttons. Both inflate overloads end in bind, which fetches six children by id (title, both
 * buttons, message, image, footer) and reuses the root itself as container. The first absent child
 * ends binding with a NullPointerException naming that child's id, so a partly matching layout
 * never yields a holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class FrameActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as the root, not to a separate child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView footer;

  private FrameActionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView image, @NonNull TextView title, @NonNull TextView message,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull TextView footer) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.title = title;
    this.message = message;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater never attaches the view itself; a non-null parent only shapes its
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(ResourceIds2.frameAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      // Lookup order differs from field order; if both title and message are gone, the error names
      // only the title id, since title is checked first.
      id = ViewIds.frameActionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.frameActionPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.frameActionSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.frameActionMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.frameActionImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken by cast between two lookups; this step has no id, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.frameActionFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new FrameActionBinding((FrameLayout) rootView, container, image, title, message,
          primaryButton, secondaryButton, footer);
    }
    // Reached only through a break, with id set to the child whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
