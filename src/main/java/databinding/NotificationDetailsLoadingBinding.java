/*
 * Binds the notification_details_loading layout, whose root is a FrameLayout. There is nothing to
 * look up: bind casts the root and uses it both as the root and as loadingView. The only way bind
 * can fail is a ClassCastException when the layout's root is not a FrameLayout.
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
 * Binding for notification_details_loading, the loading state of activity_notification_details.
 */
public final class NotificationDetailsLoadingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as loadingView.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Aliases the root, so showing or hiding loadingView affects the whole inflated layout.
   */
  @NonNull
  public final FrameLayout loadingView;

  private NotificationDetailsLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailsLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then optionally added; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_details_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailsLoadingBinding bind(@NonNull View rootView) {
      // The single cast here is the only check this binding performs.
      FrameLayout loadingView = (FrameLayout) rootView;
    return new NotificationDetailsLoadingBinding((FrameLayout) rootView, loadingView);
  }
}
