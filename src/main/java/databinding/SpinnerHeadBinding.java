/*
 * Binds the spinner_head view, whose root LinearLayout holds the TextView showing the current
 * choice. Its layout id comes from LayoutIds and its child id from MenuItemIds, not from R. bind
 * finds the child with ViewBindings.findChildViewById and throws NullPointerException naming the
 * resource when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

/**
 * View binding for the spinner_head layout.
 */
public final class SpinnerHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectedText;

  private SpinnerHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView selectedText) {
    this.rootView = rootView;
    this.selectedText = selectedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means parent only supplies layout params; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.spinner_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Set before the lookup so that, after a break, the message below names this id.
      id = MenuItemIds.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type would be.
      return new SpinnerHeadBinding((LinearLayout) rootView, selectedText);
    }
    // getResourceName gives the package:type/entry name, which is appended to the message in place
    // of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
