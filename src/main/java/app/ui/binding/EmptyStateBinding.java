/*
 * Gives typed access to a layout whose root is a ScrollView. inflate builds it from
 * ResourceIds2.Y, and bind looks up seven children by id; all are plain views, with no nested
 * bindings. The found views and the root are stored in public final fields that are not reassigned
 * after construction. The first id not found ends bind with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class EmptyStateBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollView, unlike the LinearLayout and FrameLayout roots of the
   * other bindings in this package.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Button actionButton;

  private EmptyStateBinding(@NonNull ScrollView rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull Button actionButton) {
    this.rootScrollView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added with addView only on request; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(ResourceIds2.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so after a break id identifies the missing view.
    // For example, if no J2 view exists, the message names J2's resource.
    int id;
    missingId: {
      id = ViewIds.H2;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.I2;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.J2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.K2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.L2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.M2;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The button is looked up last, so its absence is reported only when all six earlier views
      // were found.
      id = ViewIds.Ol;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast expects a ScrollView root; any other root type throws ClassCastException here,
      // after all lookups have passed.
      return new EmptyStateBinding((ScrollView) rootView, topDivider, bottomDivider, iconImage,
          titleText, subtitleText, detailText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
