/*
 * Binds a layout made of a LinearLayout root and one TextView. bind reuses the root as
 * contentLayout and requires the singleMessage child, throwing with that ID's resource name if it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class SingleTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, assigned in bind rather than looked up.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  private SingleTextBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIds2.singleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding3 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The cast precedes the lookup, so a root that is not a LinearLayout raises
      // ClassCastException instead of a missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.singleMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new SingleTextBinding3((LinearLayout) rootView, contentLayout, messageText);
    }
    // Only one lookup can fail, so the message always names the singleMessage ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
