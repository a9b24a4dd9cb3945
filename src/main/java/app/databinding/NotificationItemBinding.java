/*
 * Looks up each required child of the row by id in a fixed order and stops at the first one that
 * is missing, throwing with that view's resource name. inflate always inflates the row detached
 * and then calls bind. itemLayout is the root itself, so the binding holds two references to one
 * ConstraintLayout. The unread badge is wrapped in its own ItemBadgeBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import app.ui.binding.ItemBadgeBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for notification_item, one row of the notification inbox.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView elapsedTimeText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView initialText;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView subjectView;

  @NonNull
  public final ItemBadgeBinding unreadIndicator;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView elapsedTimeText, @NonNull ImageView iconView,
      @NonNull TextView initialText, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView subjectView, @NonNull ItemBadgeBinding unreadIndicator) {
    this.rootView = rootView;
    this.elapsedTimeText = elapsedTimeText;
    this.iconView = iconView;
    this.initialText = initialText;
    this.itemLayout = itemLayout;
    this.subjectView = subjectView;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind gets the row root rather than the parent. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view for the
    // error message.
    int id;
    missingId: {
      id = ViewIds.elapsedTimeText;
      TextView elapsedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeText == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.initialText;
      TextView initialText = ViewBindings.findChildViewById(rootView, id);
      if (initialText == null) {
        break missingId;
      }

      // The root serves as itemLayout. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ViewIds.subjectView;
      TextView subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) {
        break missingId;
      }

      id = ViewIds.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }
      ItemBadgeBinding unreadIndicatorBinding = ItemBadgeBinding.bind(unreadIndicator);

      return new NotificationItemBinding((ConstraintLayout) rootView, elapsedTimeText, iconView,
          initialText, itemLayout, subjectView, unreadIndicatorBinding);
    }
    // This line is reached only through a break. For example, a missing subjectView leaves id at
    // ViewIds.subjectView, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
