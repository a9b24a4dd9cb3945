/*
 * Binds a header item whose root is a LinearLayout and exposes its title text, value text and
 * icon, with the root itself also exposed as contentLayout. inflate builds the tree from
 * header_item and calls bind, which finds each child by ID and throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root that getRoot returns; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView confirmationIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private HeaderItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
                            @NonNull ImageView confirmationIcon, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.confirmationIcon = confirmationIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterward only when asked; attachToParent true with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(ResourceIds2.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = ViewIds.headerItemTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a LinearLayout throws ClassCastException
      // once titleText is found, before confirmationIcon is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.headerItemIcon;
      ImageView confirmationIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmationIcon == null) {
        break missingId;
      }

      id = ViewIds.headerItemValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and the contentLayout slots.
      return new HeaderItemBinding(contentLayout, contentLayout, confirmationIcon, titleText,
          valueText);
    }
    // Reached only by a break; the resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
