/*
 * Binds the image text view layout, exposing a title and a body TextView under a LinearLayout
 * root. inflate creates the tree detached, adds it to the parent when asked, and passes the root
 * to bind. bind either returns a binding with both fields set or throws naming the first child it
 * could not find.
 */
package app.binding.shared;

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
 * View binding for the image_text_view layout.
 */
public final class ImageTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView bodyTextView;

  private ImageTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull TextView bodyTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.bodyTextView = bodyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.image_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Title is checked before body, so when both are absent only titleTextView's name appears in
      // the exception.
      id = MenuItemIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = MenuItemIds.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed; a root that is not a LinearLayout then
      // fails with ClassCastException.
      return new ImageTextViewBinding((LinearLayout) rootView, titleTextView, bodyTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
