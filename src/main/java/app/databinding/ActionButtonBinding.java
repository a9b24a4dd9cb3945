/*
 * Holds typed references to a LinearLayout root and its Button child, found under
 * ViewIds.actionButton. The inflate overloads build the view tree from ResourceIds.LayoutDetail
 * and hand it to bind. bind looks up the button and fails with a NullPointerException naming the
 * missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button button;

  private ActionButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. Attaching happens separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.LayoutDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early when a view is absent, and id still holds that view's ID, so
    // the message below names it.
    missingId: {
      id = ViewIds.actionButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ActionButtonBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
