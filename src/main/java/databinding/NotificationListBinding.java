/*
 * Binds the notification_list screen: a CoordinatorLayout root holding a RecyclerView and four
 * included layouts for the empty, refresh, error and loading states. bind finds each included view
 * by its ViewIds id. It then passes that view to the matching child binding's bind before moving
 * on to the next id, so the nested bindings are built in this order. A null lookup makes bind
 * throw a NullPointerException naming the id, and any exception from a nested bind propagates
 * unchanged.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ids.ViewIds;
import au.com.aami.marketplace.R;

/**
 * Binding for notification_list, the notification inbox screen.
 */
public final class NotificationListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final CoordinatorLayout notificationListLayout;

  @NonNull
  public final RecyclerView notificationList;

  /**
   * Nested binding for the empty state; its own bind treats the found view as a LinearLayout.
   */
  @NonNull
  public final NotificationListEmptyBinding emptyView;

  @NonNull
  public final NotificationListRefreshBinding emptyViewRefresh;

  /**
   * Nested binding for the error state; its bind also requires a tryAgainButton inside the found
   * view.
   */
  @NonNull
  public final NotificationListErrorBinding errorView;

  @NonNull
  public final NotificationListLoadingBinding loadingView;

  /**
   * Called only from bind, after every view has been found and every nested binding built.
   */
  private NotificationListBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout notificationListLayout, @NonNull RecyclerView notificationList, @NonNull NotificationListEmptyBinding emptyView, @NonNull NotificationListRefreshBinding emptyViewRefresh, @NonNull NotificationListErrorBinding errorView, @NonNull NotificationListLoadingBinding loadingView) {
    this.rootView = rootView;
    this.notificationListLayout = notificationListLayout;
    this.notificationList = notificationList;
    this.emptyView = emptyView;
    this.emptyViewRefresh = emptyViewRefresh;
    this.errorView = errorView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the screen root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added with addView on request; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListBinding bind(@NonNull View rootView) {
    // After a break, id holds the id whose lookup returned null.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException before any lookup.
      CoordinatorLayout notificationListLayout = (CoordinatorLayout) rootView;
      id = ViewIds.notificationList;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }
      id = ViewIds.emptyView;
      View emptyViewView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewView == null) {
        break missingId;
      }
      // Wrapped immediately after the lookup. If NotificationListEmptyBinding.bind throws (for
      // example, a ClassCastException when the view is not a LinearLayout), emptyViewRefresh is
      // never looked up.
      NotificationListEmptyBinding emptyView = NotificationListEmptyBinding.bind(emptyViewView);
      id = ViewIds.emptyViewRefresh;
      View emptyViewRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewRefreshView == null) {
        break missingId;
      }
      NotificationListRefreshBinding emptyViewRefresh = NotificationListRefreshBinding.bind(emptyViewRefreshView);
      id = ViewIds.errorView;
      View errorViewView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewView == null) {
        break missingId;
      }
      // If the error view lacks tryAgainButton, NotificationListErrorBinding.bind throws its own
      // NullPointerException, whose message names tryAgainButton rather than errorView, and
      // loadingView is never looked up.
      NotificationListErrorBinding errorView = NotificationListErrorBinding.bind(errorViewView);
      id = ViewIds.loadingView;
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      NotificationListLoadingBinding loadingView = NotificationListLoadingBinding.bind(loadingViewView);

      // Reached only when all four included views and the RecyclerView were found and each nested
      // bind returned.
      return new NotificationListBinding((CoordinatorLayout) rootView, notificationListLayout, notificationList, emptyView, emptyViewRefresh, errorView, loadingView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
