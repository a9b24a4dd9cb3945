/*
 * Binds the frameBanner layout, whose root is a FrameLayout, to typed fields for its images,
 * button, texts, a nested footer binding and three CircleBanner views. inflate builds the tree and
 * passes it to bind. bind resolves each view by id in order and stops at the first absent one with
 * a NullPointerException naming it. The footer is found as a plain View and then handed to
 * FooterBinding.bind, so the nested binding is built from that subtree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class FrameBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout object that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final Button bannerButton;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final ImageView secondImage;

  /**
   * Built by FooterBinding.bind from the view found under ViewIds.footer.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final CircleBanner firstBanner;

  @NonNull
  public final CircleBanner secondBanner;

  @NonNull
  public final CircleBanner thirdBanner;

  private FrameBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView bannerImage, @NonNull Button bannerButton, @NonNull TextView bannerText,
      @NonNull ImageView secondImage, @NonNull FooterBinding footer, @NonNull TextView secondText,
      @NonNull CircleBanner firstBanner, @NonNull CircleBanner secondBanner,
      @NonNull CircleBanner thirdBanner) {
    this.rootView = rootView;
    this.container = container;
    this.bannerImage = bannerImage;
    this.bannerButton = bannerButton;
    this.bannerText = bannerText;
    this.secondImage = secondImage;
    this.footer = footer;
    this.secondText = secondText;
    this.firstBanner = firstBanner;
    this.secondBanner = secondBanner;
    this.thirdBanner = thirdBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(ResourceIds2.frameBanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameBannerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.bannerButton;
      Button bannerButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerButton == null) {
        break missingId;
      }

      id = ViewIds.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = ViewIds.bannerSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.footer;
      // Looked up as a plain View because it is only handed on to the nested binding; if it is
      // absent, the block breaks with id set to ViewIds.footer.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Runs only after the footer view is known to be non-null, so the nested bind is never given
      // null.
      FooterBinding footer = FooterBinding.bind(footerView);

      id = ViewIds.bannerSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.circleBannerFirst;
      // The three CircleBanner lookups run first, second, then third; if two of them are absent,
      // the message names the earlier one.
      CircleBanner firstBanner = ViewBindings.findChildViewById(rootView, id);
      if (firstBanner == null) {
        break missingId;
      }

      id = ViewIds.circleBannerSecond;
      CircleBanner secondBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondBanner == null) {
        break missingId;
      }

      id = ViewIds.circleBannerThird;
      CircleBanner thirdBanner = ViewBindings.findChildViewById(rootView, id);
      if (thirdBanner == null) {
        break missingId;
      }

      // rootView is cast again and stored next to container, so both fields hold the same object.
      return new FrameBannerBinding((FrameLayout) rootView, container, bannerImage, bannerButton, bannerText, secondImage, footer, secondText, firstBanner, secondBanner, thirdBanner);
    }
    // id holds the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
