/*
 * Gives typed access to a LinearLayout with an image button, a banner image, a main button and a
 * nested button container. The inflate overloads build the tree from the layout resource and pass
 * it to bind. bind resolves the four children in a fixed order and returns a binding only if every
 * one is found.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class LinearButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final LinearLayout buttonContainer;

  private LinearButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton iconView,
      @NonNull ImageView bannerImage, @NonNull Button mainButton,
      @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.bannerImage = bannerImage;
    this.mainButton = mainButton;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root returned is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.linearButtonsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = MenuItemIds.iconView;
      // iconView is typed as ImageButton here, and the assignment casts, so a plain ImageView with
      // this id throws ClassCastException.
      ImageButton iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = MenuItemIds.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = MenuItemIds.mainButton;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = MenuItemIds.buttonContainer;
      // buttonContainer is a LinearLayout inside the root, found by id, not the root itself.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      return new LinearButtonsBinding((LinearLayout) rootView, iconView, bannerImage, mainButton,
          buttonContainer);
    }
    // id still holds the last lookup attempted, for example buttonContainer when the first three
    // are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
