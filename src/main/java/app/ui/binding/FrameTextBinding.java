/*
 * Binds a FrameLayout root that holds one required TextView under ViewIds.frameText, exposed as
 * messageText. bind takes a view that is already built, casts it, and throws naming the id if the
 * text is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView messageText;

  private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a FrameLayout throws ClassCastException before
      // the text lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.frameText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // container and the returned root are the same FrameLayout.
      return new FrameTextBinding((FrameLayout) rootView, container, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
