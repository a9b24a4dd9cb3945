/*
 * Binds the circle_banner_card layout: a CardView root containing a title TextView, an ImageView
 * and a CircleBanner. inflate creates the tree and passes its root to bind. bind finds the three
 * children by ID and builds the binding only if all exist; otherwise it throws naming the missing
 * ID. The root also serves as innerCard, so getRoot() and innerCard return the same CardView.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.aami.marketplace.R;

public final class CircleBannerCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleBanner circleBanner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final TextView title;

  private CircleBannerCardBinding(@NonNull CardView rootView, @NonNull CircleBanner circleBanner,
      @NonNull ImageView image, @NonNull CardView innerCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.circleBanner = circleBanner;
    this.image = image;
    this.innerCard = innerCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout's root; attachment is done by
    // hand afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleBannerCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Checks run card_title, card_image, circle_banner; with card_image and circle_banner both
    // missing, the message names card_image, since id still holds it when the block is left.
    missingId: {
      id = R.id.card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.circle_banner;
      CircleBanner circleBanner = ViewBindings.findChildViewById(rootView, id);
      if (circleBanner == null) {
        break missingId;
      }

      // Same object as the root, cast once more; a root that is not a CardView throws
      // ClassCastException.
      CardView innerCard = (CardView) rootView;

      return new CircleBannerCardBinding((CardView) rootView, circleBanner, image, innerCard,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
