/*
 * Binds a card layout made of a thumbnail, a title, a subtitle, a badge image and an action button
 * inside a FrameLayout root. Only bind is provided, so the caller inflates the layout elsewhere
 * and passes its root in. bind resolves each child in a fixed order, reuses the root as the
 * content frame, and returns a fully populated instance or throws for the first child it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageCardBinding3 implements ViewBinding {

  /**
   * Returned by getRoot. contentFrame holds the same view, because bind passes rootView for both.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final Button actionButton;

  private ImageCardBinding3(
      @NonNull FrameLayout rootLayout,
      @NonNull ImageView thumbnailImage,
      @NonNull TextView titleText,
      @NonNull FrameLayout contentFrame,
      @NonNull TextView subtitleText,
      @NonNull ImageView badgeImage,
      @NonNull Button actionButton) {
    this.rootLayout = rootLayout;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageCardBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup assigns id first, so a break leaves the missing view's ID for the message built
    // after the block.
    missingId: {
      id = ViewIds.cardThumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast and reused as the content frame. A root of another type throws
      // ClassCastException here, once the thumbnail and title have both been found.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The badge is required like every other child. Its absence aborts binding, not just the
      // badge.
      id = ViewIds.cardBadge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.cardActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The argument order follows the constructor. Swapping the two ImageView or TextView
      // arguments would still compile, but it would point each field at the wrong view.
      return new ImageCardBinding3((FrameLayout) rootView, thumbnailImage, titleText, contentFrame,
          subtitleText, badgeImage, actionButton);
    }
    // Runs only after a break. The resource name of the failed ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
