/*
 * Wraps an inflated LayoutIds.collapsing_button view whose root is itself the Button, so root and
 * button always refer to the same object. inflate creates the view and hands it to bind, which
 * only checks for null and casts.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class ButtonBinding implements ViewBinding {
  @NonNull
  private final Button root;

  @NonNull
  public final Button button;

  private ButtonBinding(@NonNull Button root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return root;
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    // bind looks up no children, so this explicit check is the only guard against a null view
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button button = (Button) rootView;

    return new ButtonBinding((Button) rootView, button);
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.collapsing_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
