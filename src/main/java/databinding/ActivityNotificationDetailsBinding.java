/*
 * Holds typed references to the notification details screen. These are the content container with
 * subject, date and message texts, the actions container with its two buttons, and three included
 * sections for refresh, error and loading, each wrapped in its own binding. Inflating leads into
 * bind, which checks the ids in a fixed order and either returns a binding or throws a
 * NullPointerException naming the first missing one. Lookups use ids from ViewIds, while inflation
 * uses R.layout, so those ids must exist in the inflated layout.
 */
package databinding;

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
import app.ids.ViewIds;
import au.com.aami.marketplace.R;

/**
 * Binding for activity_notification_details, the notification details screen.
 */
public final class ActivityNotificationDetailsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root type fails with a ClassCastException
   * before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final Button linkActionButton;

  /**
   * Built by NotificationDetailsRefreshBinding.bind from the raw included view. errorLayout and
   * loadingLayout are built the same way by their own bindings.
   */
  @NonNull
  public final NotificationDetailsRefreshBinding refreshLayout;

  @NonNull
  public final NotificationDetailsErrorBinding errorLayout;

  @NonNull
  public final NotificationDetailsLoadingBinding loadingLayout;

  /**
   * Called only from bind, once all ten views are found. The arguments must stay in the order bind
   * passes them, because several share a type and a swap would still compile.
   */
  private ActivityNotificationDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull TextView subjectText, @NonNull TextView dateText, @NonNull TextView messageText, @NonNull LinearLayout actionsContainer, @NonNull Button primaryActionButton, @NonNull Button linkActionButton, @NonNull NotificationDetailsRefreshBinding refreshLayout, @NonNull NotificationDetailsErrorBinding errorLayout, @NonNull NotificationDetailsLoadingBinding loadingLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.subjectText = subjectText;
    this.dateText = dateText;
    this.messageText = messageText;
    this.actionsContainer = actionsContainer;
    this.primaryActionButton = primaryActionButton;
    this.linkActionButton = linkActionButton;
    this.refreshLayout = refreshLayout;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching is done with addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it names the lookup that failed.
    int id;
    // Each step sets id before looking up its view and breaks out on null. Falling through means
    // every view was present.
    missingId: {
      id = ViewIds.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = ViewIds.subjectText;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }
      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = ViewIds.actionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }
      id = ViewIds.primaryActionButton;
      Button primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }
      id = ViewIds.linkActionButton;
      Button linkActionButton = ViewBindings.findChildViewById(rootView, id);
      if (linkActionButton == null) {
        break missingId;
      }
      id = ViewIds.refreshLayout;
      // The included section is first found as a plain View, then handed to its own binding's bind
      // before the next id is looked up.
      View refreshLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutView == null) {
        break missingId;
      }
      NotificationDetailsRefreshBinding refreshLayout = NotificationDetailsRefreshBinding.bind(refreshLayoutView);
      id = ViewIds.errorLayout;
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      NotificationDetailsErrorBinding errorLayout = NotificationDetailsErrorBinding.bind(errorLayoutView);
      id = ViewIds.loadingLayout;
      View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutView == null) {
        break missingId;
      }
      NotificationDetailsLoadingBinding loadingLayout = NotificationDetailsLoadingBinding.bind(loadingLayoutView);

      // Reached only when every lookup succeeded; the cast matches getRoot's return type.
      return new ActivityNotificationDetailsBinding((LinearLayout) rootView, contentContainer, subjectText, dateText, messageText, actionsContainer, primaryActionButton, linkActionButton, refreshLayout, errorLayout, loadingLayout);
    }
    // Turns the numeric id left by the failed step into its resource name for the exception
    // message. For example, a layout without the loading section reaches here with id equal to
    // ViewIds.loadingLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
