/*
 * Binds one badge row: the LinearLayout root plus its image, progress bar and text, found as
 * children by id. inflate creates the row detached, can add it to a parent, and passes it to bind.
 * bind's nested checks build the binding only when all three children exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for badge_item, one achievement badge of BadgeAdapter: its image, progress bar and
 * title, with the root as the clickable container.
 */
public final class BadgeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ProgressBar badgeProgressBar;

  @NonNull
  public final TextView badgeText;

  private BadgeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull ProgressBar badgeProgressBar, @NonNull TextView badgeText) {
    this.rootView = rootView;
    // badgeContainer is the root itself, not a looked-up child.
    this.badgeContainer = rootView;
    this.badgeImage = badgeImage;
    this.badgeProgressBar = badgeProgressBar;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.badge_item, parent, false);
    // When attachToParent is true, parent must be non-null, and the row stays attached even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after falling through it holds the first view found
    // missing. For example, an image present with no progress bar leaves id at
    // R.id.badgeProgressBar.
    int id = R.id.badgeImage;
    ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
    if (badgeImage != null) {
      id = R.id.badgeProgressBar;
      ProgressBar badgeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressBar != null) {
        id = R.id.badgeText;
        TextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText != null) {
          // The root is cast only after all three children are found, so a root of another type
          // that also lacks a child reports the missing child rather than a ClassCastException.
          return new BadgeItemBinding((LinearLayout) rootView, badgeImage, badgeProgressBar,
              badgeText);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
