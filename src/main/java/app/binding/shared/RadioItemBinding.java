/*
 * Gives typed access to a LinearLayout row with a radio button, an image, a NullableTextView and a
 * title. inflate builds the row from the layout resource, optionally adds it to the parent, and
 * hands it to bind. bind resolves the four children in order and either returns a binding or
 * throws naming the first one absent.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.NullableTextView;
import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final NullableTextView nullableText;

  @NonNull
  public final TextView titleText;

  private RadioItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton,
      @NonNull ImageView itemImage, @NonNull NullableTextView nullableText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.itemImage = itemImage;
    this.nullableText = nullableText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself, and attachment is left to the
    // addView below.
    View root = inflater.inflate(LayoutIds.radioItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = MenuItemIds.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = MenuItemIds.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = MenuItemIds.nullableText;
      // The child with this id must be a NullableTextView, not just any TextView, or this
      // assignment throws ClassCastException.
      NullableTextView nullableText = ViewBindings.findChildViewById(rootView, id);
      if (nullableText == null) {
        break missingId;
      }

      id = MenuItemIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new RadioItemBinding((LinearLayout) rootView, radioButton, itemImage, nullableText,
          titleText);
    }
    // Example: if radioButton and itemImage are found but nullableText is absent, id stays at
    // MenuItemIds.nullableText. titleText is then never looked up, and the message names
    // nullableText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
