/*
 * Binds a list-item style layout with an action button, two icons, a title and a subtitle, and
 * uses the LinearLayout root itself as the footer layout. inflate creates the layout and passes
 * its root to bind, while bind alone serves roots that already exist. bind looks up the five
 * children in order, then casts the root, and either returns a complete instance or throws naming
 * the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemActionBinding implements ViewBinding {

  /**
   * Returned by getRoot. It is the same object as footerLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button actionButton;

  /**
   * primaryIcon and secondaryIcon share a type and are told apart only by their IDs,
   * itemPrimaryIcon and itemSecondaryIcon.
   */
  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  private ItemActionBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull Button actionButton,
      @NonNull ImageView primaryIcon,
      @NonNull ImageView secondaryIcon,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent-derived layout params and stays unattached.
        return inflate(inflater, null, false);
    }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item's root, not the parent. That matters because bind
    // expects the layout root.
    View root = inflater.inflate(ResourceIds2.itemAction, parent, false);
    if (attachToParent) {
      // Reached only if attachToParent is true, in which case parent cannot be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id always names the lookup in progress, so when a lookup returns null, the break carries
    // that ID to the message.
    missingId: {
      id = ViewIds.itemActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.itemPrimaryIcon;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = ViewIds.itemSecondaryIcon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = ViewIds.itemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root of the wrong type surfaces as a
      // ClassCastException only when every child exists. Otherwise the missing-view exception
      // comes first.
      LinearLayout footerLayout = (LinearLayout) rootView;

      return new ItemActionBinding((LinearLayout) rootView, actionButton, primaryIcon,
          secondaryIcon, titleText, subtitleText, footerLayout);
    }
    // This line is reached only through a break. It turns the numeric ID into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
