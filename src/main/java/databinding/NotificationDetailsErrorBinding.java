/*
 * Binds the notification_details_error layout, a LinearLayout that contains a reload button and a
 * home button. inflate creates the layout and calls bind. bind treats the root itself as the error
 * container and looks up the two buttons by their ViewIds ids, in order. The first button not
 * found makes bind throw a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ids.ViewIds;
import au.com.aami.marketplace.R;

/**
 * Binding for notification_details_error, the error state of activity_notification_details.
 */
public final class NotificationDetailsErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root rather than looking up a separate child.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final Button homeButton;

  /**
   * Reachable only from bind, after both buttons have been found.
   */
  private NotificationDetailsErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorContainer, @NonNull Button reloadButton, @NonNull Button homeButton) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.reloadButton = reloadButton;
    this.homeButton = homeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent, so no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailsErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent lends layout parameters only; the explicit addView attaches, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_details_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailsErrorBinding bind(@NonNull View rootView) {
    // Records the id being looked up; after a break it identifies the missing button.
    int id;
    missingId: {
      // Needs no null check, since the root is the container; a root that is not a LinearLayout
      // throws ClassCastException here instead.
      LinearLayout errorContainer = (LinearLayout) rootView;
      // Ids come from ViewIds rather than R.id, and the same value must be present in the inflated
      // layout for the lookup to succeed.
      id = ViewIds.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }
      // Checked only after reloadButton was found, so if both buttons are missing the message
      // names reloadButton.
      id = ViewIds.homeButton;
      Button homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      // Both buttons are non-null at this point, and the root is passed twice, once as rootView
      // and once as errorContainer.
      return new NotificationDetailsErrorBinding((LinearLayout) rootView, errorContainer, reloadButton, homeButton);
    }
    // The resource name of the failed id becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
