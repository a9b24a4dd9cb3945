/*
 * Binds an already inflated loading view, whose root is a CardView, to typed references for its
 * Lottie animation view, its icon image and an inner card, and exposes the root a second time as
 * secondCard. Only bind is offered, so the caller must inflate the layout first. bind finds the
 * three children by ID and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.airbnb.lottie.LottieAnimationView;

public final class LoadingAnimationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView iconImage;

  private LoadingAnimationBinding(@NonNull CardView rootView, @NonNull CardView firstCard,
      @NonNull LottieAnimationView animationView, @NonNull CardView secondCard,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.animationView = animationView;
    this.secondCard = secondCard;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAnimationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    missingId: {
      id = ViewIds.loadingAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.loadingIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.loadingFirstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      // The cast comes after all three lookups succeed; a root that is not a CardView throws
      // ClassCastException here instead of the missing-view error.
      CardView secondCard = (CardView) rootView;

      // secondCard fills both the rootView and the secondCard slots.
      return new LoadingAnimationBinding(secondCard, firstCard, animationView, secondCard,
          iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
