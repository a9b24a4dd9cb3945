/*
 * Inflates the scrollable_detail layout, a NestedScrollView root with a close button, two buttons,
 * an image and several text views, and exposes them through one immutable object. bind resolves
 * each required ID in a fixed order and throws naming the first absent one; otherwise it builds
 * the instance. The root serves both as getRoot and as the scrollView field, so there is no
 * separate inner scroll view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * All fields are final and set only by bind, so the references do not change after binding.
 */
public final class ScrollableDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView stockText;

  /**
   * Same object as rootView; bind passes the one cast root into both slots.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView legalText;

  /**
   * Private, so instances exist only after bind's lookups have all returned non-null.
   */
  private ScrollableDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton closeButton, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull ImageView heroImage, @NonNull TextView priceText,
      @NonNull TextView discountText, @NonNull TextView stockText,
      @NonNull NestedScrollView scrollView, @NonNull TextView footerText,
      @NonNull TextView legalText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.heroImage = heroImage;
    this.priceText = priceText;
    this.discountText = discountText;
    this.stockText = stockText;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.legalText = legalText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.scrollable_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw after it. Because lookups run top
    // to bottom, a layout missing several views reports only the earliest one in this order.
    missingId: {
      id = ViewIds.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_action_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.detail_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detail_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.stock_text;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      // The cast runs after stock_text is found and before detail_footer_text is checked. If the
      // root is not a NestedScrollView, ClassCastException is thrown once the first ten lookups
      // pass.
      NestedScrollView constraint_frame = (NestedScrollView) rootView;

      id = ViewIds.detail_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.legal_text;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      // constraint_frame goes in as both the root and scrollView, so getRoot() and scrollView
      // return the same object. Arguments are positional, and several share a type, so reordering
      // them would still compile.
      return new ScrollableDetailBinding(constraint_frame, closeButton, primaryButton, secondaryButton, titleText, subtitleText, captionText, heroImage, priceText, discountText, stockText, constraint_frame, footerText, legalText);
    }
    // Example: if legal_text is absent, id holds ViewIds.legal_text and the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
