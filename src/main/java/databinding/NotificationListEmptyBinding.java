/*
 * Binds the notification_list_empty layout, whose LinearLayout root is the only view involved.
 * bind casts the root and stores it both as rootView and as notificationListEmpty, so it looks up
 * no ids. The only failure is a ClassCastException for a root of another type.
 * NotificationListBinding uses this bind on the view it finds under ViewIds.emptyView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ids.ViewIds;
import au.com.aami.marketplace.R;

/**
 * Binding for notification_list_empty, the empty inbox message of notification_list.
 */
public final class NotificationListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases the root, so changes to its visibility apply to the whole empty layout.
   */
  @NonNull
  public final LinearLayout notificationListEmpty;

  private NotificationListEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notificationListEmpty) {
    this.rootView = rootView;
    this.notificationListEmpty = notificationListEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout parameters during inflation; attaching happens in addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.notification_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListEmptyBinding bind(@NonNull View rootView) {
      // The cast is the only check, and it throws ClassCastException when the root is not a
      // LinearLayout.
      LinearLayout notificationListEmpty = (LinearLayout) rootView;
    return new NotificationListEmptyBinding((LinearLayout) rootView, notificationListEmpty);
  }
}
