/*
 * Gives callers typed access to a title, subtitle, message and two buttons. Both inflate overloads
 * end in bind, so a tree inflated from the layout and a tree built elsewhere pass the same id
 * checks. The returned object only holds references and adds no behaviour of its own.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

/**
 * Binds the five children of the second info dialog's LinearLayout root (layout info_dialog2).
 * bind either fills every field or throws.
 */
public final class InfoDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private InfoDialog2Binding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView message, @NonNull Button primaryButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.message = message;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: there is no parent to take layout params from and nothing is
    // added to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, because with attachToRoot true the
    // inflater returns the parent and bind would then get the wrong root. A true flag with a null
    // parent fails in addView.
    View root = inflater.inflate(LayoutIds.info_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialog2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = MenuItemIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = MenuItemIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = MenuItemIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Buttons are looked up as Button; a child with this id of an unrelated type fails with
      // ClassCastException at the assignment, not with the missing-id error.
      id = MenuItemIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MenuItemIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what backs the @NonNull
      // fields.
      return new InfoDialog2Binding((LinearLayout) rootView, title, subtitle, message,
          primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
