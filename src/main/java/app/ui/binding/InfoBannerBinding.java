/*
 * Finds the five child views of an info banner whose root is a ConstraintLayout and keeps them in
 * final fields. bind looks each one up by id in a fixed order and stops at the first that is
 * absent, naming its resource in the exception; inflate creates the layout from
 * ResourceIds2.infoBannerLayout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class InfoBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerMessage;

  private InfoBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
      @NonNull Button actionButton, @NonNull ImageView bannerIcon, @NonNull TextView bannerTitle,
      @NonNull TextView bannerMessage) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.actionButton = actionButton;
    this.bannerIcon = bannerIcon;
    this.bannerTitle = bannerTitle;
    this.bannerMessage = bannerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBannerBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the throw, and only a full set of views
    // returns from inside it. Because id is set before each lookup, it still names the absent view
    // after the break. Example: if closeIcon is found but actionButton is not, id is
    // infoBannerAction at the break, and that resource's name goes into the message.
    missingId: {
      id = ViewIds.infoBannerCloseIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.infoBannerAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.infoBannerIcon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = ViewIds.infoBannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = ViewIds.infoBannerMessage;
      TextView bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new InfoBannerBinding((ConstraintLayout) rootView, closeIcon, actionButton,
          bannerIcon, bannerTitle, bannerMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InfoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; the parent
    // is still passed so the root gets layout params from it. With attachToParent true the parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(ResourceIds2.infoBannerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
