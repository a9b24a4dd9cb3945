/*
 * Binds the wallpaper_image_holder layout, a FrameLayout with a wallpaper image, an avatar frame,
 * an avatar progress bar and an avatar arrow, plus three nested bindings for the header, the error
 * message and the loading state. Callers either inflate the layout or bind an existing root. bind
 * finds each id in order and wraps each nested root as soon as it is found. It throws a
 * NullPointerException naming the first missing id, and casts the root to FrameLayout only at the
 * end.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.ErrorMessageBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.R;
import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;

public final class WallpaperImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by ImageTilesBinding.bind from the view with id header.
   */
  @NonNull
  public final ImageTilesBinding headerBinding;

  /**
   * Built by ErrorMessageBinding.bind from the view with id error_layout.
   */
  @NonNull
  public final ErrorMessageBinding errorLayout;

  @NonNull
  public final ProgressBar avatarProgress;

  @NonNull
  public final FrameLayout avatarFrame;

  /**
   * Built by FrameLayoutBinding.bind from the view with id loading.
   */
  @NonNull
  public final FrameLayoutBinding loadingState;

  @NonNull
  public final ImageView avatarArrow;

  /**
   * Holds the view with id profile_wallpaper, a WallpaperImage, which is the last id checked.
   */
  @NonNull
  public final WallpaperImage profileWallpaper;

  private WallpaperImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageTilesBinding headerBinding, @NonNull ErrorMessageBinding errorLayout,
      @NonNull ProgressBar avatarProgress, @NonNull FrameLayout avatarFrame,
      @NonNull FrameLayoutBinding loadingState, @NonNull ImageView avatarArrow,
      @NonNull WallpaperImage profileWallpaper) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.errorLayout = errorLayout;
    this.avatarProgress = avatarProgress;
    this.avatarFrame = avatarFrame;
    this.loadingState = loadingState;
    this.avatarArrow = avatarArrow;
    this.profileWallpaper = profileWallpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so a missing child inside the header is
      // reported by ImageTilesBinding before error_layout or any later id is checked here.
      ImageTilesBinding binding_headerBinding = ImageTilesBinding.bind(headerBinding);

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ErrorMessageBinding binding_errorLayout = ErrorMessageBinding.bind(errorLayout);

      id = R.id.avatar_progress;
      ProgressBar avatarProgress = ViewBindings.findChildViewById(rootView, id);
      if (avatarProgress == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.loading;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // Same order rule as the header: the loading state's own checks run before avatar_arrow and
      // profile_wallpaper are looked up.
      FrameLayoutBinding binding_loadingState = FrameLayoutBinding.bind(loadingState);

      id = R.id.avatar_arrow;
      ImageView avatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (avatarArrow == null) {
        break missingId;
      }

      id = R.id.profile_wallpaper;
      WallpaperImage profileWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (profileWallpaper == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout fails with ClassCastException
      // only after every child has been found.
      return new WallpaperImageBinding((FrameLayout) rootView, binding_headerBinding,
          binding_errorLayout, avatarProgress, avatarFrame, binding_loadingState, avatarArrow,
          profileWallpaper);
    }
    // Reached only through a break. If header and error_layout are found but avatar_progress is
    // not, id holds the avatar_progress id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
