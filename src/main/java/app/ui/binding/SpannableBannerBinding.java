/*
 * Gives typed access to a banner layout whose root is a FrameLayout. inflate builds it from
 * ResourceIds2.y0, and bind resolves four children by id, among them a SpannableTextView. The root
 * is stored both as the private root and as containerFrame. The first missing id ends bind with an
 * exception naming it.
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

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class SpannableBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SpannableTextView bannerText;

  /**
   * This is the same reference as the root returned by getRoot; bind sets it from rootView rather
   * than finding it by id.
   */
  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView captionText;

  private SpannableBannerBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton,
      @NonNull ImageView iconImage, @NonNull SpannableTextView bannerText,
      @NonNull FrameLayout containerFrame, @NonNull TextView captionText) {
    this.rootFrame = rootView;
    this.primaryButton = primaryButton;
    this.iconImage = iconImage;
    this.bannerText = bannerText;
    this.containerFrame = containerFrame;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static SpannableBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpannableBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach the view itself; addView runs only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.y0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpannableBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.yf;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.Fg;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.Uq;
      SpannableTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // The root view itself also serves as the container frame.
      FrameLayout containerFrame = (FrameLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a FrameLayout fails
      // with ClassCastException before captionText is searched.
      id = ViewIds.Vq;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new SpannableBannerBinding((FrameLayout) rootView, primaryButton, iconImage,
          bannerText, containerFrame, captionText);
    }
    // This is reached only by a break, with id still holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
