/*
 * Binds the card list item layout to typed fields along the same inflate-then-bind path: inflate
 * creates the tree from LayoutIds.cardListItem, bind looks up each required child by id and fails
 * on the first one absent, and the constructor stores the results. Several fields take ids named
 * for numbered sections, such as statusLayout from ResourceIds.firstSectionLayout and footerText
 * from ResourceIds.thirdSectionValue, so a field's name does not give its id. helpButton alone is
 * not passed in; the constructor finds it from the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

/**
 * All fields are final; every one except helpButton is supplied by bind after its null check.
 */
public final class CardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout promoLayout;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final ImageView thumbnailIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView footerIconStart;

  @NonNull
  public final ImageView footerIconEnd;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView bottomIconStart;

  @NonNull
  public final ImageView bottomIconEnd;

  @NonNull
  public final TextView bottomText;

  /** The help link under the instalment dates. */
  @NonNull
  public final Button helpButton;

  /**
   * Takes every bound view except helpButton, which the constructor looks up from rootLayout
   * itself.
   */
  private CardListItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Button actionButton, @NonNull TextView priceText,
      @NonNull LinearLayout detailsLayout, @NonNull TextView badgeText,
      @NonNull ConstraintLayout statusLayout, @NonNull ImageView statusIcon,
      @NonNull TextView statusText, @NonNull ConstraintLayout promoLayout,
      @NonNull ImageView promoIcon, @NonNull ImageView thumbnailIcon, @NonNull TextView captionText,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView footerIconStart,
      @NonNull ImageView footerIconEnd, @NonNull TextView footerText,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView bottomIconStart,
      @NonNull ImageView bottomIconEnd, @NonNull TextView bottomText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.detailsLayout = detailsLayout;
    this.badgeText = badgeText;
    this.statusLayout = statusLayout;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.promoLayout = promoLayout;
    this.promoIcon = promoIcon;
    this.thumbnailIcon = thumbnailIcon;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
    this.footerIconStart = footerIconStart;
    this.footerIconEnd = footerIconEnd;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.bottomIconStart = bottomIconStart;
    this.bottomIconEnd = bottomIconEnd;
    this.bottomText = bottomText;
    // Uses findViewById, which also checks the root itself, unlike the findChildViewById calls in
    // bind, where a child with this id has already been confirmed. The generic return is cast to
    // Button on assignment, so a view of another type under this id throws ClassCastException.
    this.helpButton = rootLayout.findViewById(ResourceIds.helpButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // is what bind needs.
    View root = inflater.inflate(LayoutIds.cardListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name below.
    int id;
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The status row reuses the first-section ids; its text comes from firstSectionValue, and
      // the first section's title and note ids are not bound here.
      id = ResourceIds.firstSectionLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionValue;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionLayout;
      ConstraintLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionIcon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      // The second section's end icon becomes thumbnailIcon; the third and fourth sections map
      // their end icons to footerIconEnd and bottomIconEnd the same way.
      id = ResourceIds.secondSectionEndIcon;
      ImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionValue;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionIcon;
      ImageView footerIconStart = ViewBindings.findChildViewById(rootView, id);
      if (footerIconStart == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionEndIcon;
      ImageView footerIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (footerIconEnd == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionValue;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionIcon;
      ImageView bottomIconStart = ViewBindings.findChildViewById(rootView, id);
      if (bottomIconStart == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionEndIcon;
      ImageView bottomIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (bottomIconEnd == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionValue;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // Checked only for presence and the found view is discarded; this check is what makes a
      // missing help button fail here, where the constructor's findViewById would otherwise return
      // null.
      id = ResourceIds.helpButton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root is cast directly; a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view exception.
      return new CardListItemBinding((LinearLayout) rootView, titleText, subtitleText, actionButton,
          priceText, detailsLayout, badgeText, statusLayout, statusIcon, statusText, promoLayout,
          promoIcon, thumbnailIcon, captionText, footerLayout, footerIconStart, footerIconEnd,
          footerText, bottomLayout, bottomIconStart, bottomIconEnd, bottomText);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
