/*
 * Gives typed access to a LinearLayout-rooted row with title, subtitle and detail texts and an
 * icon image. inflate creates the tree from its layout resource and forwards it to bind. bind
 * checks the title, icon and subtitle, casts the root as container, then checks the detail text,
 * throwing on the first absent view.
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

public final class ImageTextRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detailText;

  private ImageTextRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull LinearLayout container,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.container = container;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, so bind receives the row
    // itself and not parent. parent still supplies layout params.
    View root = inflater.inflate(ResourceIds2.image_text_row2, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.imageTextRowTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.imageTextRowIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.imageTextRowSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast sits between lookups. A wrong root type goes unnoticed while title, icon or
      // subtitle is missing, because those breaks come first; otherwise it fails here.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.imageTextRowDetail;
      // This is the last check. If only the detail text is missing, the message names the resource
      // of imageTextRowDetail.
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Three TextView parameters sit close together, so the order must follow the constructor:
      // title, icon, subtitle, container, detail.
      return new ImageTextRowBinding2((LinearLayout) rootView, titleText, iconImage, subtitleText,
          container, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
