/*
 * Binds the wallpaper layout. inflate reads its layout id from ResourceIds2 and passes the
 * unattached root to bind. bind looks up the four required children in order, using the ids in
 * ViewIds, and builds the binding only when all four are found.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for wallpaper: the wallpaper animation or image in its container, with a message and the first name over it.
 */
public final class WallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout wallpaperContainer;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView firstNameText;

  private WallpaperBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout wallpaperContainer, @NonNull LottieAnimationView animationView, @NonNull TextView messageText, @NonNull TextView firstNameText) {
    this.rootView = rootView;
    this.wallpaperContainer = wallpaperContainer;
    this.animationView = animationView;
    this.messageText = messageText;
    this.firstNameText = firstNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.wallpaper, parent, false);
    // Attaching happens after inflation, so the parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The block can only be left by returning or by a break, so the lines after it run only when a
    // lookup fails. At that point id still names the missing view. For example, if messageText is
    // absent, id is ViewIds.messageText when the block is left.
    missingId: {
      id = ViewIds.wallpaperContainer;
      FrameLayout wallpaperContainer = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperContainer == null) {
        break missingId;
      }

      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.firstNameText;
      TextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other root type fails here with
      // ClassCastException, even when all four children exist.
      return new WallpaperBinding((LinearLayout) rootView, wallpaperContainer, animationView, messageText, firstNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
