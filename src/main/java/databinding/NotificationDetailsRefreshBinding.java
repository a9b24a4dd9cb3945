/*
 * Binds the notification_details_refresh layout: a LinearLayout root that acts as the refresh
 * container, plus one refresh button. inflate creates the layout and calls bind. bind casts the
 * root and looks up the button by ViewIds.refreshButton. If the button is absent, bind throws a
 * NullPointerException that names that id.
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
 * Binding for notification_details_refresh, the retry state of activity_notification_details.
 */
public final class NotificationDetailsRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes the root itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout refreshContainer;

  @NonNull
  public final Button refreshButton;

  /**
   * Only bind constructs this, once refreshButton is known to be non-null.
   */
  private NotificationDetailsRefreshBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout refreshContainer, @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.refreshContainer = refreshContainer;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailsRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailsRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, with parent supplying only layout parameters; addView
    // attaches it, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_details_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailsRefreshBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the code after the block can report it.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before the button
      // lookup.
      LinearLayout refreshContainer = (LinearLayout) rootView;
      // The id comes from ViewIds, not R.id; the layout must contain a view with this same id.
      id = ViewIds.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root fills both the rootView and refreshContainer parameters.
      return new NotificationDetailsRefreshBinding((LinearLayout) rootView, refreshContainer, refreshButton);
    }
    // Names the missing id in package:type/entry form in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
