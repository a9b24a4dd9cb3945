/*
 * Binds a bar that holds a positive and a negative button in a LinearLayout root. inflate creates
 * the layout and hands its root to bind, while bind can also wrap a root inflated elsewhere. bind
 * requires both buttons and throws naming the first one it cannot find, so a returned instance
 * always holds two non-null buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class TwoButtonBarBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  private TwoButtonBarBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull Button positiveButton,
      @NonNull Button negativeButton) {
    this.rootLayout = rootLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

  @NonNull
  public static TwoButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the bar's own root. Attaching is a separate, explicit step.
    View root = inflater.inflate(ResourceIds2.twoButtonBar, parent, false);
    if (attachToParent) {
      // Runs only if attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Because id is assigned before each lookup, the message after the block names whichever
    // button was missing. If both are missing, it names positiveButton, since that one is checked
    // first.
    missingId: {
      id = ViewIds.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The root is cast only here, after both buttons are found. A non-LinearLayout root then
      // throws ClassCastException.
      return new TwoButtonBarBinding((LinearLayout) rootView, positiveButton, negativeButton);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
