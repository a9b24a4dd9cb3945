/*
 * Wraps the inflated notification_list_loading view so callers get its root FrameLayout through a
 * typed field. Both inflate overloads end in bind. bind looks up no children, because the root
 * view itself is the loading layout, so the one FrameLayout is stored as both rootView and
 * loadingLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ids.ViewIds;
import au.com.aami.marketplace.R;

/**
 * Binding for notification_list_loading, the loading state of notification_list.
 */
public final class NotificationListLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, not a child of it.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  private NotificationListLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params and the view
    // is added below when asked. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.notification_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListLoadingBinding bind(@NonNull View rootView) {
      // Throws ClassCastException if the view passed in is not a FrameLayout.
      FrameLayout loadingLayout = (FrameLayout) rootView;
    return new NotificationListLoadingBinding((FrameLayout) rootView, loadingLayout);
  }
}
