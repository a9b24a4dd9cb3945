/*
 * Gives typed access to the notification_list_refresh view: its root LinearLayout and the
 * try-again Button. inflate builds the view and passes it to bind. bind searches under the root
 * for the button and will not build a binding without it: it throws NullPointerException carrying
 * the resource name of the missing id.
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
 * Binding for notification_list_refresh, the no-notifications state of notification_list.
 */
public final class NotificationListRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final Button tryAgainButton;

  private NotificationListRefreshBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout refreshLayout, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true, parent must be
    // non-null for the addView that follows.
    View root = inflater.inflate(R.layout.notification_list_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListRefreshBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, the code below can still read
    // the id of the lookup that failed.
    int id;
    missingId: {
      // The refresh layout is the root itself, so no lookup is needed and it cannot be missing.
      LinearLayout refreshLayout = (LinearLayout) rootView;
      id = ViewIds.tryAgainButton;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        // Leaves the block before the return, so control falls through to the error path with id
        // still set to ViewIds.tryAgainButton.
        break missingId;
      }

      return new NotificationListRefreshBinding((LinearLayout) rootView, refreshLayout, tryAgainButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
