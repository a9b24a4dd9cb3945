/*
 * Binds a LinearLayout-rooted layout holding a title text and a divider, with the root also
 * exposed as container. inflate builds R.layout.linear_header and forwards to bind. bind casts the
 * root first, then finds the two children, throwing with the resource name of the first missing
 * id.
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

import app.res.R;

public final class LinearHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as plain View, so the lookup accepts any view class under the divider id.
   */
  @NonNull
  public final View divider;

  private LinearHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView titleText, @NonNull View divider) {
    this.root = rootView;
    this.container = container;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens through addView, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.linear_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The cast precedes the lookups, so a non-LinearLayout root fails with ClassCastException
      // before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.linear_header_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.linear_header_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new LinearHeaderBinding((LinearLayout) rootView, container, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
