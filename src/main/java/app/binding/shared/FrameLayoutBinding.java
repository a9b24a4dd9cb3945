/*
 * Binds an already-inflated FrameLayout that serves several layouts. Six views are required and
 * set through the constructor, while ten more are looked up afterwards and may be left null. bind
 * resolves the required children in order and throws naming the first absent one. Only when all
 * are found does it build the binding and fill the optional public fields, which callers must
 * null-check before use.
 */
package app.binding.shared;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.MenuItemIds;

public final class FrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** Present only in layouts that have them. */
  public Button primaryButton;

  /**
   * Like primaryButton, this and the fields down to backButton are non-final, are filled by bind
   * after construction, and stay null when their id is not found.
   */
  public View errorLayout;

  public Button footerButton;

  public View contentLayout;

  public View progressBar;

  public Button retryButton;

  public View loadingView;

  public View retryLayout;

  public Button cancelButton;

  public Button backButton;

  /**
   * The fields from here on are final and always non-null in a binding returned by bind.
   */
  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final FrameLayout flAppToolbar;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final Button actionButton;

  private FrameLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView leadingImage,
      @NonNull TextView primaryText, @NonNull FrameLayout flAppToolbar,
      @NonNull TextView secondaryText, @NonNull ImageView trailingImage,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.primaryText = primaryText;
    this.flAppToolbar = flAppToolbar;
    this.secondaryText = secondaryText;
    this.trailingImage = trailingImage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = MenuItemIds.leadingImage;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = MenuItemIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // flAppToolbar is the root cast to FrameLayout, so it is the same object as rootView and
      // cannot be missing. The cast happens between lookups, so a root that is not a FrameLayout
      // throws ClassCastException before secondaryText is checked.
      FrameLayout flAppToolbar = (FrameLayout) rootView;

      id = MenuItemIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = MenuItemIds.trailingImage;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = MenuItemIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      FrameLayoutBinding binding = new FrameLayoutBinding((FrameLayout) rootView, leadingImage, primaryText,
          flAppToolbar, secondaryText, trailingImage, actionButton);
      // These lookups have no null checks, so an absent id simply leaves the field null instead of
      // throwing.
      binding.primaryButton = ViewBindings.findChildViewById(rootView, MenuItemIds.primaryButton);
      binding.errorLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.errorLayout);
      binding.footerButton = ViewBindings.findChildViewById(rootView, MenuItemIds.footerButton);
      // contentLayout is filled from the footerContentLayout id, not from an id matching its own
      // name.
      binding.contentLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.footerContentLayout);
      binding.progressBar = ViewBindings.findChildViewById(rootView, MenuItemIds.frameProgressBar);
      binding.retryButton = ViewBindings.findChildViewById(rootView, MenuItemIds.frameRetryButton);
      binding.loadingView = ViewBindings.findChildViewById(rootView, MenuItemIds.frameLoadingView);
      binding.retryLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.frameRetryLayout);
      binding.cancelButton = ViewBindings.findChildViewById(rootView, MenuItemIds.frameCancelButton);
      binding.backButton = ViewBindings.findChildViewById(rootView, MenuItemIds.frameBackButton);
      return binding;
    }
    // This is reached only through a break from the required lookups; the optional ones never lead
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
