/*
 * Binds a LinearLayout-rooted item with a title, an icon and a subtitle. inflate loads the layout
 * and defers to bind; bind can also wrap an existing root. bind checks the title, then the icon,
 * then the subtitle, and builds the holder only when all three are found. The first missing child
 * ends bind with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class TextWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  private TextWithIconBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without the view being attached, so inflate gets the item
    // root back.
    View root = inflater.inflate(ResourceIds2.textWithIcon, parent, false);
    // Setting attachToParent to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWithIconBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // A null lookup breaks out here with id still naming it. A full pass returns from inside the
    // block, so it never reaches the throw.
    missingId: {
      id = ViewIds.textWithIconTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.textWithIconIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.textWithIconSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // children were found.
      return new TextWithIconBinding((LinearLayout) rootView, titleText, iconImage, subtitleText);
    }
    // Example: if the title is found but the icon is not, the subtitle is never looked up, and the
    // icon's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
