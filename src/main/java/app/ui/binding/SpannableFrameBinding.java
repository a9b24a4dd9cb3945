/*
 * Binds a FrameLayout holding icon and badge images, title and footer texts, a SpannableTextView
 * message and an action button. There is no inflate method; callers pass an inflated view to bind.
 * bind looks the children up by id and reuses the root as contentFrame. It then either returns the
 * immutable binding or throws naming the first absent id.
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
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class SpannableFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Set from the root in bind, so contentFrame and getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as SpannableTextView, so the view with this id must be that class or a subclass, or the
   * assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final SpannableTextView messageText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button actionButton;

  private SpannableFrameBinding(@NonNull FrameLayout rootView2, @NonNull ImageView iconImage,
                                @NonNull TextView titleText, @NonNull FrameLayout contentFrame,
                                @NonNull SpannableTextView messageText,
                                @NonNull ImageView badgeImage, @NonNull TextView footerText,
                                @NonNull Button actionButton) {
    this.rootView = rootView2;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.messageText = messageText;
    this.badgeImage = badgeImage;
    this.footerText = footerText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpannableFrameBinding bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.spannable_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView2, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.spannable_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView2, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes after the icon and title lookups, so a missing icon or title is
      // reported before a root that is not a FrameLayout throws ClassCastException.
      FrameLayout contentFrame = (FrameLayout) rootView2;

      id = ViewIds.spannable_message_text;
      SpannableTextView messageText = ViewBindings.findChildViewById(rootView2, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.spannable_badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView2, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.spannable_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView2, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.spannable_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView2, id);
      if (actionButton == null) {
        break missingId;
      }

      // All six children were found by this point; this second cast of rootView2 cannot fail,
      // since the earlier one already succeeded.
      return new SpannableFrameBinding((FrameLayout) rootView2, iconImage, titleText, contentFrame,
          messageText, badgeImage, footerText, actionButton);
    }
    String missingId = rootView2.getResources().getResourceName(id);
    // Example: with only the badge image absent, the icon, title and message lookups succeed and
    // the message names the badge image id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
