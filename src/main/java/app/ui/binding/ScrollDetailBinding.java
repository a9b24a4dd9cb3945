/*
 * Binds a detail screen rooted at a ScrollView with header and footer views, an icon, title,
 * subtitle and detail texts, and an action button. The inflate overloads inflate the detail
 * resource and pass its root to bind. bind looks up each child by id below the root and either
 * returns a holder of final references or throws a NullPointerException naming the first id it
 * could not find.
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

public final class ScrollDetailBinding implements ViewBinding {
  /**
   * Header and footer are typed as plain View, so bind does not check their concrete types.
   */
  @NonNull
  public final View footerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View headerView;

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull View footerView,
      @NonNull View headerView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The order is footer, header, icon, title, subtitle, detail text, action. For example, with
   * only the header and the action missing, the message names the header id. The ScrollView cast
   * comes after all seven lookups.
   */
  @NonNull
  public static ScrollDetailBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.scrollDetailFooter;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, so an id set on the ScrollView would not match.
      View footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.scrollDetailHeader;
      View headerView = ViewBindings.findChildViewById(view, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.scrollDetailIcon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.scrollDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.scrollDetailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.scrollDetailText;
      TextView detailText = ViewBindings.findChildViewById(view, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.scrollDetailAction;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ScrollDetailBinding((ScrollView) view, footerView, headerView, iconImage,
          titleText, subtitleText, detailText, actionButton);
    }
    // getResourceName gives the package:type/entry name for the message, or throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the ScrollView root that bind expects. A
    // non-null parent only supplies layout params.
    View root = inflater.inflate(ResourceIds2.scrollDetail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return ScrollDetailBinding.bind(root);
  }
}
