/*
 * Gives typed access to a LinearLayout divided into start, center and end sections, with a section
 * image and a title. Its single inflate builds the tree and passes it to bind. bind resolves the
 * five children in order and either returns a binding with all of them or throws naming the first
 * one absent.
 */
package app.binding.shared;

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

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class LinearGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout startSection;

  @NonNull
  public final ImageView sectionImage;

  @NonNull
  public final LinearLayout centerSection;

  @NonNull
  public final LinearLayout endSection;

  @NonNull
  public final TextView titleText;

  private LinearGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout startSection,
      @NonNull ImageView sectionImage, @NonNull LinearLayout centerSection,
      @NonNull LinearLayout endSection, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.startSection = startSection;
    this.sectionImage = sectionImage;
    this.centerSection = centerSection;
    this.endSection = endSection;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent;
    // attaching afterwards then needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.linearGridLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Trace: if startSection and sectionImage are found but centerSection is missing, the break
    // leaves id at MenuItemIds.centerSection. The last two lookups are skipped, and the message
    // names centerSection's resource.
    missingId: {
      id = MenuItemIds.startSection;
      LinearLayout startSection = ViewBindings.findChildViewById(rootView, id);
      if (startSection == null) {
        break missingId;
      }

      id = MenuItemIds.sectionImage;
      ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = MenuItemIds.centerSection;
      LinearLayout centerSection = ViewBindings.findChildViewById(rootView, id);
      if (centerSection == null) {
        break missingId;
      }

      id = MenuItemIds.endSection;
      LinearLayout endSection = ViewBindings.findChildViewById(rootView, id);
      if (endSection == null) {
        break missingId;
      }

      id = MenuItemIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The three section fields are separate child LinearLayouts; only the root is cast here.
      return new LinearGridBinding((LinearLayout) rootView, startSection, sectionImage,
          centerSection, endSection, titleText);
    }
    // getResourceName maps the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
